/*
 * A serializable entity that carries the date of its event.
 */
package com.belvadex.atlas

import java.io.Serializable
import java.util.Date

interface EventEntity: Serializable {
    val date: Date
}

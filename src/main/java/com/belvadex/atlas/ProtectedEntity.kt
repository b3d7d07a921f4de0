/*
 * Serializable contract for entities that expose an optional acl string, which may be null.
 */
package com.belvadex.atlas

import java.io.Serializable

interface ProtectedEntity : Serializable {
    val acl: String?
}

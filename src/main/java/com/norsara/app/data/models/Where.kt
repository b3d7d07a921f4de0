/*
 * Holds a filter condition naming one required, non-null resource string.
 */
package com.norsara.app.data.models

data class Where (
    var resource : String
)

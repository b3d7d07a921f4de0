/*
 * Holds a comment author; _id is required, names default to null.
 */
package com.norsara.app.data.models

data class CommmentUser( var _id : String,
                         var firstName : String? = null,
                         var lastname : String? = null){
}

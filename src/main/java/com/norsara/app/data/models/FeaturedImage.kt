/*
 * Pairs an image _id with a nullable url; both are mutable.
 */
package com.norsara.app.data.models

data class FeaturedImage( var _id : String = "" ,var url : String? = null) {
}

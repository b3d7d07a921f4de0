/*
 * Bundles where and sort criteria with a skip count, zero by default.
 */
package com.norsara.app.data.models

data class  Filters(var where: Where,var sort: Sort,var skip : Int= 0)

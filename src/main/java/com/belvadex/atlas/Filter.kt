/*
 * Builds a query (where conditions, sort order, add-ons, populate lists, paging and a search term)
 * and renders it as JSON through Gson in toString. Each collection starts null and is created on
 * its first add. Gson by default omits null fields, so unused parts drop out of the JSON. The
 * preset calls overwrite each other, so the last one called wins.
 */
package com.belvadex.atlas

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Filter: Serializable{
    private var populatePreset: String? = null
    private var populateRecursive = false
    private var where: MutableMap<String, Any>? = null
    private var sort: MutableMap<String, Int>? = null
    private var addOns: MutableList<String>? = null
    private var populate: MutableList<String>? = null
    var skip = 0
    var limit = 0
    var term: String? = null // Search term

    fun withPopulatePresetDefault(){
        this.populatePreset = "default"
        this.populateRecursive = false
    }

    fun withPopulatePresetDefaultRecursive(){
        this.populatePreset = "default"
        this.populateRecursive = true
    }

    fun withPopulatePresetAll(){
        this.populatePreset = "all"
        this.populateRecursive = false
    }

    fun addWhere(name: String, value: Any){
        if(this.where == null){ this.where = LinkedHashMap() }
        this.where?.put(name, value)
    }

    fun addSort(name: String, value: Int){
        if(this.sort == null){ this.sort = LinkedHashMap() }
        this.sort?.put(name, value)
    }

    fun addAddOns(name: String){
        if(this.addOns == null){ this.addOns = ArrayList() }
        this.addOns?.add(name)
    }

    fun addPopulate(name: String){
        if(this.populate == null){ this.populate = ArrayList() }
        this.populate?.add(name)
    }

    fun addPosition(lng: Float, lat: Float){
        if(this.where == null) { this.where = LinkedHashMap() }
        // Shares the where map with addWhere, so a later addWhere("position", …) replaces this
        // entry, and the reverse also holds.
        this.where?.put("position", NearSphere(lng, lat))

    }

    private class NearSphere(lng: Float, lat: Float): Serializable{
        /**
         * Gson writes this under the key "$nearSphere", so addPosition(2f, 48f) gives
         * {"position":{"$nearSphere":[2.0,48.0]}}, with longitude first.
         */
        @SerializedName("\$nearSphere") var coordinates = listOf(lng, lat)
    }
	
	override fun toString(): String {
		return Gson().toJson(this)
	}

}

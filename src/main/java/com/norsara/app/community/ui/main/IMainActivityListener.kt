/*
 * Host callbacks for bottom-bar visibility, logout and Community/Academy tab styling.
 */
package com.norsara.app.community.ui.main

interface IMainActivityListener {
    fun hideBottomBar()
    fun showBottomBar()
    fun logout()
    fun setCommunity()
    fun setAcademy()
}

/*
 * Keeps separate registries of callbacks for maintenance mode, new app version, obsolete version
 * and session expiry, and runs them when the library raises those events. Every add method takes
 * its id from one shared counter, so removeEvent can drop an id from all four maps. The status
 * field guards each raise method: a repeat of the current event returns early until the status
 * changes. New-version alerts are also silenced per app version through shared preferences.
 */
package com.belvadex.atlas

import android.content.SharedPreferences
import android.util.SparseArray
import androidx.core.content.edit
import androidx.core.util.forEach
import com.belvadex.atlas.internal.Defaults
import java.util.concurrent.atomic.AtomicInteger

class AtlasEventsManager {
    sealed class Status {
        object None: Status()
        object InMaintenance: Status()
        object NewVersionAvailable: Status()
        object ObsoleteVersion: Status()
        object LogoutEvent: Status()
    }
    /**
     * Every add method increments this counter, so ids start at 1 and never repeat across the four
     * kinds.
     */
    private val listenersCount = AtomicInteger()
    private val maintenanceModeHandlers = SparseArray<(String) -> Unit>(5)
    private val newVersionHandlers = SparseArray<(String,String) -> Unit>(5)
    private val obsoleteVersionHandlers = SparseArray<(String,String) -> Unit>(5)
    private val sessionExpiredHandlers = SparseArray<() -> Unit>(5)

    private val SILENT_VERSIONALERT = "silent_versionalert"
    var status: Status = Status.None
        internal set

    @Synchronized fun addMaintenanceListener(event: (String) -> Unit): Int {
        val count = listenersCount.incrementAndGet()
        maintenanceModeHandlers.put(count, event)
        return count
    }

    @Synchronized fun addNewVersionListener(event: (String,String) -> Unit): Int {
        val count = listenersCount.incrementAndGet()
        newVersionHandlers.put(count, event)
        return count
    }

    @Synchronized
    fun addObsoleteVersionListener(event: (String,String) -> Unit): Int {
        val count = listenersCount.incrementAndGet()
        obsoleteVersionHandlers.put(count, event)
        return count
    }

    @Synchronized fun addSessionExpiredListener(event: () -> Unit): Int {
        val count = listenersCount.incrementAndGet()
        sessionExpiredHandlers.put(count, event)
        return count
    }

    /**
     * An id sits in only one map, so the caller need not know its kind; SparseArray ignores a key
     * it does not hold.
     */
    @Synchronized fun removeEvent(id: Int) {
        maintenanceModeHandlers.remove(id)
        newVersionHandlers.remove(id)
        obsoleteVersionHandlers.remove(id)
        sessionExpiredHandlers.remove(id)
    }

    /**
     * Leaves the counter and status as they are, so ids issued later keep rising.
     */
    @Synchronized fun clearAll() {
        maintenanceModeHandlers.clear()
        newVersionHandlers.clear()
        obsoleteVersionHandlers.clear()
        sessionExpiredHandlers.clear()
    }


    @Synchronized private fun silentAlertsForCurrentVersion() {
        val version = Atlas.client?.appVersion ?: ""
        Defaults.sharedPreferences.edit { putVal(SILENT_VERSIONALERT, version) }
        // Going back to None lets a later raise pass the status guard, and the stored version then
        // stops it instead.
        status = Status.None
    }

    @Synchronized internal fun raiseMaintenanceMode(message: String) {
        // A second maintenance raise is dropped until another event or resetStatus changes the
        // status.
        if(status === Status.InMaintenance) return
        status = Status.InMaintenance

        //Invoke handlers if already registered
        maintenanceModeHandlers.forEach { _, handler -> handler(message) }
    }

    @Synchronized internal fun raiseNewVersionAvailable(version: String, message: String) {
        if(status === Status.NewVersionAvailable) return
        status = Status.NewVersionAvailable

        val currentVersion = Atlas.client?.appVersion ?: ""
        val silent: String? = Defaults.sharedPreferences.getString(SILENT_VERSIONALERT,"")
        // If the app is at version 2.1 and 2.1 is already stored, handlers ran earlier for this
        // version, so nothing fires and the status stays NewVersionAvailable.
        if (currentVersion == silent) {
            return
        }

        newVersionHandlers.forEach { _, handler -> handler(version, message) }

        // Silence further alerts for this version
        silentAlertsForCurrentVersion()
    }

    @Synchronized internal fun raiseObsoleteVersion(message: String) {
        if(status === Status.ObsoleteVersion) return
        status = Status.ObsoleteVersion

        // Each handler receives the app version reported by Atlas.client and the server message.
        obsoleteVersionHandlers.forEach { _, handler -> handler(Atlas.client?.appVersion ?: "", message) }
    }

    @Synchronized internal fun raiseSessionExpired() {
        if(status === Status.LogoutEvent) return
        status = Status.LogoutEvent
        sessionExpiredHandlers.forEach { _, handler -> handler() }
    }

    /**
     * Clears the guard so the next raise of any kind runs its handlers, though new-version alerts
     * still check the stored version.
     */
    fun resetStatus() {
        status = Status.None
    }
}

/**
 * A plain alias for putString, used inside the preferences edit block.
 */
internal fun SharedPreferences.Editor.putVal(key: String, value: String): SharedPreferences.Editor = putString(key, value)

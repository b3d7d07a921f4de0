/*
 * Precondition checks used inside the SDK. The checking functions return nothing and throw on
 * failure, with a message naming the argument or container. Null and empty-string element checks
 * throw NullPointerException, while emptiness and membership checks throw
 * IllegalArgumentException. The thread and initialization checks throw SDK-specific exceptions.
 * The has*Permission functions instead return a Boolean from a permission check on the context.
 */
package com.belvadex.atlas.internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper

import com.belvadex.atlas.Atlas
import com.belvadex.atlas.AtlasException
import com.belvadex.atlas.AtlasNotInitializedException

object Validate {

    private val TAG: String = Validate::class.java.name

    private const val NO_INTERNET_PERMISSION_REASON = """No internet permissions granted for the app, please add <uses-permission android:name="android.permission.INTERNET" /> to your AndroidManifest.xml."""

    internal fun notNull(arg: Any?, name: String) {
        if (arg == null) {
            throw NullPointerException("Argument '$name' cannot be null")
        }
    }

    internal fun <T> notEmpty(container: Collection<T>, name: String) {
        if (container.isEmpty()) {
            throw IllegalArgumentException("Container '$name' cannot be empty")
        }
    }

    /**
     * Stops at the first null element, so an empty container passes.
     */
    internal fun <T> containsNoNulls(container: Collection<T>, name: String) {
        notNull(container, name)
        for (item in container) {
            if (item == null) {
                throw NullPointerException("Container '$name' cannot contain null values")
            }
        }
    }

    /**
     * Throws NullPointerException on the first empty string, the same type used for nulls, so an
     * empty container passes.
     */
    internal fun containsNoEmpty(container: Collection<String>, name: String) {
        notNull(container, name)
        for (item in container) {
            if (item.isEmpty()) {
                throw NullPointerException("Container '$name' cannot contain empty values")
            }
        }
    }

    /**
     * The null scan runs first, so an empty list passes it and then fails in notEmpty.
     */
    internal fun <T> notEmptyAndContainsNoNulls(container: Collection<T>, name: String) {
        containsNoNulls(container, name)
        notEmpty(container, name)
    }

    internal fun runningOnUiThread() {
        // A thread with no looper gets null from myLooper, so it also fails this comparison.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw AtlasException("This method should be called from the UI thread")
        }
    }

    internal fun notNullOrEmpty(arg: String?, name: String) {
        if (arg == null || arg.isEmpty()) {
            throw IllegalArgumentException("Argument '$name' cannot be null or empty")
        }
    }

    /**
     * Passes when arg equals any listed value by ==, and a null value matches only a null arg. For
     * example, oneOf(2, "n", 1, 2) returns at the second value, while an empty values list skips
     * the loop and always throws.
     */
    internal fun oneOf(arg: Any?, name: String, vararg values: Any?) {
        values.forEach {
            if (it != null) {
                if (it == arg) {
                    return
                }
            } else if (null == arg) {
                return
            }
        }

        throw IllegalArgumentException("Argument '$name' was not one of the allowed values")
    }

    internal fun sdkInitialized() {
        if (!Atlas.isInitialized) {
            throw AtlasNotInitializedException("The SDK has not been initialized, make sure to call Atlas.sdkInitialize() first.")
        }
    }

    internal fun hasInternetPermissions(context: Context) {
        hasInternetPermissions(context, true)
    }

    /**
     * With shouldThrow false, a denied permission is only logged through Atlas.logger and the
     * caller continues.
     */
    internal fun hasInternetPermissions(context: Context, shouldThrow: Boolean) {
        notNull(context, "context")
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
            if (shouldThrow) {
                throw IllegalStateException(NO_INTERNET_PERMISSION_REASON)
            } else {
                Atlas.logger(NO_INTERNET_PERMISSION_REASON, null)
            }
        }
    }

    internal fun hasWiFiPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
    }

    internal fun hasChangeWifiStatePermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.CHANGE_WIFI_STATE)
    }

    /**
     * Either coarse or fine location is enough.
     */
    internal fun hasLocationPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
            hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * BLUETOOTH and BLUETOOTH_ADMIN must both be granted.
     */
    internal fun hasBluetoothPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.BLUETOOTH) && hasPermission(
            context,
            Manifest.permission.BLUETOOTH_ADMIN
        )
    }

    /**
     * checkCallingOrSelfPermission counts the permission as granted if either the current IPC
     * caller or this app holds it.
     */
    internal fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}

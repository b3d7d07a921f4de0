/*
 * Two modes, login or recovery, each carrying a fixed integer value.
 */
package com.norsara.app.community.models

enum class LoginOrRecovery(val value: Int) {
    LOGIN(1),
    RECOVERY(2);
}

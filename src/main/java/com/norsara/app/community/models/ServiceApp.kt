/*
 * Three enum constants, each carrying a fixed Int code from one to three.
 */
package com.norsara.app.community.models

enum class ServiceApp(val value: Int) {
    MAINTENANCE(1),
    NEWVERSION(2),
    OBSOLETE(3)
}

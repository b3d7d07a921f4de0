/*
 * Three constants, each carrying a fixed Int code from one to three.
 */
package com.norsara.app.community.models

enum class TypeSpace(val value: Int) {
    NOSPACE(1),
    SPACE(2),
    LITTLESPACE(3)
}

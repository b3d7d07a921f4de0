/*
 * Animation choices for the fragment helpers, each with a fixed integer code.
 */
package com.norsara.app.commonservice

enum class TypeFramentAnimation(val ord: Int) {
    NONE(1),
    NEXT(2),
    BACK(3),
    DOWN(4),
    UP(5),
    ALPHA(6)
}

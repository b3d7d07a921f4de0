/*
 * Two news group kinds with codes zero and one; UIMapper tags its home groups with them.
 */
package com.norsara.app.community.models

enum class TypeGroupNews(val value: Int) {
    EVIDENCE(0),
    LAST(1)
}

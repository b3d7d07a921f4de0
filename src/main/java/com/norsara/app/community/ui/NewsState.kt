/*
 * Defines two singleton focus states, FocusIn and FocusOut, under one sealed base.
 */
package com.norsara.app.community.ui

sealed class NewsState {

    object FocusIn : NewsState()

    object FocusOut : NewsState()

}

package com.norsara.app.commonservice

import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * VISIBLE when true, GONE when false.
 */
fun View.show(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * VISIBLE when true, INVISIBLE when false, so the view keeps its room in the layout.
 */
fun View.hide(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}

fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * At least six characters, none of them blank.
 */
fun String.isValidPassword(): Boolean = length >= 6 && none { it.isWhitespace() }

/*
 * Declares a sealed state base that has no members of its own.
 */
package com.norsara.app.community.ui

sealed class ExtraState

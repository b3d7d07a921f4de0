/*
 * Defines the single keyboard-closing event for the comment screen as a singleton object.
 */
package com.norsara.app.community.ui

sealed class AllCommentEvents{

    object CloseAndDisableKeyboard: AllCommentEvents()

}

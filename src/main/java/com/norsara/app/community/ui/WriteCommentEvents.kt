/*
 * Declares one-off events for comment writing; ShowMessage carries a title and a replaceable
 * message.
 */
package com.norsara.app.community.ui

sealed class WriteCommentEvents {
    class ShowMessage(val title: String, var message: String) : WriteCommentEvents()
}

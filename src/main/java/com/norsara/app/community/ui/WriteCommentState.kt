/*
 * Sealed root for comment-writing states; its body declares no subclasses.
 */
package com.norsara.app.community.ui

sealed class WriteCommentState {

}

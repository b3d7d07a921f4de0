/*
 * Declares a sealed state base with an empty body and no members.
 */
package com.norsara.app.community.ui

sealed class DetailNewState{

}

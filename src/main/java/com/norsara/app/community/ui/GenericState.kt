/*
 * Declares a sealed base type with an empty body and no members.
 */
package com.norsara.app.community.ui

sealed class GenericState{

}

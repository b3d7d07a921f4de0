/*
 * Defines main-screen events; GotoNews carries an optional news item that defaults to null.
 */
package com.norsara.app.community.ui

import com.norsara.app.community.models.OMNews

sealed class MainEvents {

    class GotoNews(var detailNews: OMNews?=null) : MainEvents()

    object OpenAcadamy : MainEvents()

}

/*
 * Turns the screen's actions into network calls, stored preferences and one-off events for the
 * fragment. Logout and push changes run in viewModelScope coroutines through Authentication. The
 * logout outcome becomes either OnLogout or OnLogoutError. startExtra reads the current Atlas user
 * and the stored push flag, which feed the SetUser event and checkPushLiveData. Both page
 * selections emit OpenWebPage with a fixed address.
 */
package com.norsara.app.community.ui.extra

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.norsara.app.community.ui.ExtraEvents
import com.norsara.app.community.ui.ExtraState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.data.network.Authentication
import com.norsara.app.data.repositories.SharePrefRepository
import com.belvadex.atlas.Atlas
import com.belvadex.atlas.Result

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class ExtraViewModel @Inject constructor(
    private val authentication: Authentication,
    private val sharePrefRepository: SharePrefRepository
) : BaseViewModel<ExtraState, ExtraEvents>() {

    /**
     * These fixed addresses are handed unchanged to the web dialog via OpenWebPage.
     */
    private val privacyUrl: String = "https://portal.example/pages/it/privacy.html"
    private val termsUrl: String = "https://portal.example/pages/it/terms.html"
    val checkPushLiveData = MutableLiveData<Boolean>()

    fun onSelectLogout() {
        viewModelScope.launch {
            // Loading is hidden before the result is inspected, so the progress bar is cleared
            // whichever event follows.
            showLoading()
            val result = authentication.logout()
            hideLoading()
            when (result) {
                is Result.Ok -> {
                    // Only a value equal to true counts as success; any other value is reported
                    // the same way as a failed call.
                    if (result.value == true) {
                        emitEvent(ExtraEvents.OnLogout)
                    } else {
                        emitEvent(ExtraEvents.OnLogoutError)
                    }
                }
                is Result.Error -> {
                    Timber.d("ERRORE")
                    emitEvent(ExtraEvents.OnLogoutError)
                }
            }
        }
    }

    fun onChangeSwipe(checked: Boolean) {
        // The token is read and the choice is saved synchronously before the coroutine starts, so
        // the stored preference changes even if the server call later fails.
        val token = sharePrefRepository.getSValue("token")
        sharePrefRepository.putValue("push", checked)

        viewModelScope.launch {
            val result = authentication.push(checked, token)
            // Neither outcome reaches the UI; the switch keeps the user's choice and an error is
            // only logged.
            when (result) {
                is Result.Ok -> {


                }
                is Result.Error -> {
                    Timber.d("ERRORE")
                }
            }
        }
    }

    fun onSelectTermsCondition() {
        emitEvent(ExtraEvents.OpenWebPage(termsUrl))
    }

    fun onSelectPrivacy() {
        emitEvent(ExtraEvents.OpenWebPage(privacyUrl))
    }


    fun startExtra() {

        // With no user, no SetUser event is emitted and the name and email views keep whatever
        // they already show.
        val user = Atlas.user

        user?.also {
            emitEvent(ExtraEvents.SetUser(it.firstName, it.lastName, it.email))
        }


        // Defaults to true when nothing has been stored yet, so the switch starts on.
        // Direct value assignment, so this must run on the main thread.
        checkPushLiveData.value = sharePrefRepository.getBValue("push", true)


    }
}

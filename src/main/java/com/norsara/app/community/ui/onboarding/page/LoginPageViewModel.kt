/*
 * Validates login and password-recovery input, then calls AuthApiClient inside viewModelScope and
 * turns each result into a view state, an alert or a navigation event. Bad input sets an
 * InvalidInput state and then calls clearCommonState. Each network call is wrapped by showLoading
 * and hideLoading, and hideLoading runs in both the Ok and the Error branch. canLogin is a
 * separate flag that only tracks whether the fields are non-empty.
 */
package com.norsara.app.community.ui.onboarding.page

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsara.app.commonservice.isEmail
import com.norsara.app.commonservice.isValidPassword
import com.norsara.app.community.ui.LoginPageEvents
import com.norsara.app.community.ui.LoginPageState
import com.norsara.app.community.ui.base.BaseViewModel
import com.belvadex.atlas.AuthApiClient
import com.belvadex.atlas.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class LoginPageViewModel
@Inject constructor(private val authApiClient: AuthApiClient) :
    BaseViewModel<LoginPageState, LoginPageEvents>() {

    // Set only by checkEmail and checkFields, and it reflects emptiness only. The email and
    // password format checks happen later, in sendLogin.
    val canLogin = MutableLiveData<Boolean>()

    // Validates both fields before any network call, so an invalid pair never reaches
    // performSignIn.
    fun sendLogin(userName: String, password: String) {

        // The isNotEmpty check short-circuits, so isEmail is never called on an empty string.
        val isValidEmail = userName.isNotEmpty() && userName.isEmail()
        // The password is checked even when the email has already failed, so the state can flag
        // both fields at once. For example, an empty user name with a bad password sets both flags
        // to false.
        val isValidPassword = password.isValidPassword()

        if (isValidEmail && isValidPassword) {
            performSignIn(userName, password)
        } else {
            setViewState(
                LoginPageState.InvalidInput(
                    emailValid = isValidEmail,
                    passwordValid = isValidPassword
                )
            )
            clearCommonState()
        }
    }

    // Asks for a password reset for a well-formed address, and needs only the user name.
    fun performRecovery(userName: String) {

        // An empty user name is ignored without any feedback
        if (userName.isNotEmpty()) {
            val isValidEmail = userName.isEmail()

            if (isValidEmail) {
                // The loader is shown before the coroutine starts and hidden first in each result
                // branch.
                showLoading()
                viewModelScope.launch {
                    val result = authApiClient.resetPassword(userName)
                    when (result) {
                        is Result.Ok -> {
                            hideLoading()
                            // Success is reported through an alert, and this path never emits
                            // OpenMain.
                            showAlert(
                                title = "Reimposta password",
                                message = "Abbiamo inviato un'email al tuo account per reimpostare  la password",
                                errorCode = 10
                            )
                        }
                        is Result.Error -> {
                            hideLoading()
                            // Uses a fixed message when the error has no description.
                            showAlert(
                                "Login",
                                result.error.description ?: "Impossibile eseguire la login",

                            )

                        }
                    }
                }
            } else {
                // passwordValid is always false on this path, because no password is examined
                // here.
                setViewState(
                    LoginPageState.InvalidInput(
                        emailValid = isValidEmail,
                        passwordValid = false
                    )
                )
                clearCommonState()
            }
        }

    }

    // Reached only from sendLogin after both checks pass. Success emits OpenMain, and failure
    // shows the error description or a fixed fallback message.
    private fun performSignIn(email: String, password: String) {
        showLoading()
        viewModelScope.launch {
            val result = authApiClient.signin(email, password)
            when (result) {
                is Result.Ok -> {
                    hideLoading()
                    emitEvent(LoginPageEvents.OpenMain)
                }
                is Result.Error -> {
                    hideLoading()
                    showAlert(
                        "Login",
                        result.error.description ?: "Impossibile eseguire la login",

                        )

                }
            }
        }
    }

    fun checkEmail(username: String) {
        // Enables login as soon as the name is non-empty, without looking at a password.
        canLogin.value = username.isNotEmpty()
    }

    fun checkFields(username: String, password: String) {
        // Both fields must be non-empty. For example, the name "a" with an empty password gives
        // false.
        canLogin.value = username.isNotEmpty() && password.isNotEmpty()
    }
}

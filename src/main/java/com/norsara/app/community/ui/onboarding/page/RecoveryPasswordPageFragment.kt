/*
 * Shows the password-recovery page of the onboarding flow and forwards user input to a
 * fragment-scoped LoginPageViewModel. Every text change in the username field is re-checked
 * through checkEmail, and the canLogin LiveData that results enables or dims the submit button.
 * Pressing the button calls performRecovery. The view model answers with InvalidInput states,
 * which toggle the error label, and with GotoLogin events. Return navigation goes through the host
 * activity, which is captured in onActivityCreated; until then those calls do nothing.
 */
package com.norsara.app.community.ui.onboarding.page

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norsara.app.commonservice.hide
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.ui.LoginPageEvents
import com.norsara.app.community.ui.LoginPageState
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.login.ILoginActivitity
import kotlinx.android.synthetic.main.fragment_recovery_password.*

class RecoveryPasswordPageFragment : BaseFragment<LoginPageState, LoginPageEvents>(), TextWatcher {
    companion object {
        @JvmStatic
        fun newInstance(): RecoveryPasswordPageFragment {
            return RecoveryPasswordPageFragment()
        }

        val TAG = "LoginPageFragment"
    }

    // Stays null if the host activity does not implement ILoginActivitity, and every
    // back-navigation call then silently does nothing.
    private var activityInterface: ILoginActivitity? = null

    override fun getLayoutRes(): Int = R.layout.fragment_recovery_password
    // Built on first access, with the factory from Injector, so the same instance serves
    // observers, listeners and the base class.
    private val fragmentViewModel: LoginPageViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factoryLoginPageViewModel()).get(LoginPageViewModel::class.java)
    }

    override fun provideBaseViewModel(): BaseViewModel<LoginPageState, LoginPageEvents> {
        return fragmentViewModel
    }

    override fun setupUI() {
        btEnter?.setOnClickListener {
            // A missing field sends an empty string, so the view model decides how to treat it.
            fragmentViewModel.performRecovery(tilUsername?.text ?: "")
        }

        tilUsername?.input?.imeOptions = EditorInfo.IME_ACTION_GO
        tilUsername?.input?.addTextChangedListener(this)

        // Checks the current text once at setup, so the button state is right before any typing.
        fragmentViewModel.checkEmail(tilUsername?.text ?: "")

        ivBack?.setOnClickListener {
            activityInterface?.backToLogin()
        }
    }

    override fun showActionAlert(action: Int) {
        // The positive dialog button or action code 10 both return to login; any other action is
        // ignored.
        if (action == DialogInterface.BUTTON_POSITIVE || action == 10){
            activityInterface?.backToLogin()
        }
    }

    override fun observerData() {
        fragmentViewModel.canLogin.observe(this, Observer { enable ->
            if (enable) {
                btEnter.alpha = 1f
                btEnter.isEnabled = true
            } else {
                // A half-transparent, disabled button signals invalid input.
                btEnter.alpha = 0.5f
                btEnter.isEnabled = false
            }
        })
    }

    override fun showIdleState() {
        super.showIdleState()
        btEnter.isEnabled = true
        progress?.show(false)
    }

    override fun showLoadingState() {
        btEnter.isEnabled = false
        progress?.show(true)
    }

    override fun handleState(state: LoginPageState) {
        // Only InvalidInput is handled here; any other state is ignored.
        when (state) {
            is LoginPageState.InvalidInput -> handleInvalidInput(state)
        }
    }

    private fun handleInvalidInput(state: LoginPageState.InvalidInput) {
        tvErrorUsername?.hide(!state.emailValid)
    }

    override fun handleEvent(event: LoginPageEvents) {
        when (event) {
            is LoginPageEvents.GotoLogin -> activityInterface?.backToLogin()
            else -> {
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityInterface = activity as? ILoginActivitity
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads the field again instead of using s, so the check always sees the same text source
        // as the submit button.
        fragmentViewModel.checkEmail(tilUsername?.text ?: "")
    }
}

/*
 * Drives the login form: it reads a username and password from two labeled inputs, revalidates on
 * every keystroke through the view model, and sends the login when the enter button is pressed.
 * The canLogin LiveData dims and disables the button, the loading and idle states toggle the
 * button and a progress bar, and an InvalidInput state shows or hides per-field error labels. On
 * OpenMain it tracks the login in analytics, starts MainActivity and finishes the host. The
 * password-recovery link is delegated to the host activity through ILoginActivitity, which is
 * captured in onActivityCreated.
 */
package com.norsara.app.community.ui.onboarding.page

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.norsara.app.commonservice.hide
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.ui.LoginPageEvents
import com.norsara.app.community.ui.LoginPageState
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.login.ILoginActivitity
import com.norsara.app.community.ui.main.MainActivity
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils
import com.belvadex.widget.textfiled.TextLabelAsInputLayout

class LoginPageFragment : BaseFragment<LoginPageState, LoginPageEvents>(), TextWatcher {

    companion object {
        @JvmStatic
        fun newInstance(): LoginPageFragment = LoginPageFragment()
        val TAG = "LoginPageFragment"
    }

    /**
     * This stays null until onActivityCreated, and stays null if the host does not implement
     * ILoginActivitity, in which case the recovery link does nothing.
     */
    private var activityInterface: ILoginActivitity? = null
    private val fragmentViewModel: LoginPageViewModel by lazy {
        ViewModelProviders.of(
            this,
            Injector.get().factoryLoginPageViewModel()
        ).get(LoginPageViewModel::class.java)
    }

    private val layoutRes: Int = R.layout.fragment_login

    override fun getLayoutRes() = layoutRes

    override fun provideBaseViewModel(): BaseViewModel<LoginPageState, LoginPageEvents>? {
        return fragmentViewModel
    }

    override fun setupUI() {
        // view!! assumes setupUI runs after the view exists, and a missing input falls back to an
        // empty string rather than null.
        view!!.findViewById<MaterialButton>(R.id.btEnter)?.setOnClickListener {
            fragmentViewModel.sendLogin(
                view!!.findViewById<TextLabelAsInputLayout>(R.id.tilUsername)?.text
                    ?: "",
                view!!.findViewById<TextLabelAsInputLayout>(R.id.tilPassword)?.text
                    ?: ""
            )
        }


        // These set the keyboard action to Next for the username and Go for the password; no
        // editor-action listener is attached here, so Go does not submit by itself.
        view!!.findViewById<TextLabelAsInputLayout>(R.id.tilUsername)?.input?.imeOptions =
            EditorInfo.IME_ACTION_NEXT
        view!!.findViewById<TextLabelAsInputLayout>(R.id.tilPassword)?.input?.imeOptions =
            EditorInfo.IME_ACTION_GO

        // The fragment itself is the watcher for both fields, so a change in either one rechecks
        // the pair together.
        view!!.findViewById<TextLabelAsInputLayout>(R.id.tilUsername)?.input?.addTextChangedListener(
            this
        )
        view!!.findViewById<TextLabelAsInputLayout>(R.id.tilPassword)?.input?.addTextChangedListener(
            this
        )
        // This initial check makes the button state match the fields before any typing.
        fragmentViewModel.checkFields(
            view!!.findViewById<TextLabelAsInputLayout>(R.id.tilUsername)?.text
                ?: "",
            view!!.findViewById<TextLabelAsInputLayout>(R.id.tilPassword)?.text
                ?: ""
        )

        view!!.findViewById<AppCompatTextView>(R.id.tvRecoveryPassword)?.setOnClickListener {
            activityInterface?.gotoRecoveryPassword()
        }
    }

    override fun observerData() {
        fragmentViewModel.canLogin.observe(this, Observer {
            if (it) {
                // An alpha of 1 with the button enabled means the fields pass; 0.5 with it
                // disabled means they don't.
                view!!.findViewById<MaterialButton>(R.id.btEnter).alpha = 1f
                view!!.findViewById<MaterialButton>(R.id.btEnter).isEnabled = true
            } else {
                view!!.findViewById<MaterialButton>(R.id.btEnter).alpha = 0.5f
                view!!.findViewById<MaterialButton>(R.id.btEnter).isEnabled = false
            }
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityInterface = activity as? ILoginActivitity
    }

    override fun showIdleState() {
        super.showIdleState()
        // Ending the loading state re-enables the button and hides the progress bar.
        view!!.findViewById<MaterialButton>(R.id.btEnter).isEnabled = true
        view!!.findViewById<ProgressBar>(R.id.progress)?.show(false)
    }

    override fun showLoadingState() {
        // Disabling the button while loading blocks repeated submits during a pending login.
        view!!.findViewById<MaterialButton>(R.id.btEnter).isEnabled = false
        view!!.findViewById<ProgressBar>(R.id.progress)?.show(true)
    }

    override fun handleState(state: LoginPageState) {
        // Other LoginPageState values get no handling here beyond what the base class does.
        if (state is LoginPageState.InvalidInput) {
            handleInvalidInput(state)
        }
    }

    private fun handleInvalidInput(state: LoginPageState.InvalidInput) {
        // Each error label follows its own validity flag, so the two fields are reported
        // independently.
        view!!.findViewById<AppCompatTextView>(R.id.tvErrorUsername)?.hide(!state.emailValid)
        view!!.findViewById<AppCompatTextView>(R.id.tvErrorPassword)
            ?.hide(!state.passwordValid)
    }

    override fun handleEvent(event: LoginPageEvents) {
        when (event) {
            is LoginPageEvents.OpenMain -> openMain()
        }
    }

    private fun openMain() {
        // If the fragment is detached, activity is null and nothing happens; MainActivity is
        // started with two empty string arguments.
        activity?.let {
            FireBaseAnalyticsUtils.trackLogin(activity?.applicationContext)
            it.startActivity(
                MainActivity.newIntent(
                    it, "",  ""
                )
            )
            // Finishing the host keeps the login screen out of the back stack once the main screen
            // opens.
            it.finish()
        }
    }

    /**
     * Only onTextChanged reacts to input; these two callbacks are required by TextWatcher.
     */
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Both fields are re-read on every character change, because the watcher callback does not
        // say which field fired.
        fragmentViewModel.checkFields(
            view!!.findViewById<TextLabelAsInputLayout>(R.id.tilUsername)?.text
                ?: "",
            view!!.findViewById<TextLabelAsInputLayout>(R.id.tilPassword)?.text
                ?: ""
        )
    }
}

/*
 * Shows the account screen: the user's name and email, a push notification switch, links to the
 * privacy and terms pages, a logout row and a back button. setupUI wires taps and switch changes
 * to ExtraViewModel, and the fragment renders what comes back. checkPushLiveData drives the
 * switch, while events from handleEvent fill in the user fields, open a web dialog or hand logout
 * to the host activity. initFragment asks the view model to load the first values. The host
 * activity is captured as IMainActivityListener in onActivityCreated and is later used for logout
 * and for hiding the bottom bar.
 */
package com.norsara.app.community.ui.extra

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.ui.ExtraEvents
import com.norsara.app.community.ui.ExtraState
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.main.IMainActivityListener
import com.norsara.app.community.ui.webview.WebViewDialogFragment
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils

class ExtraFragment : BaseFragment<ExtraState, ExtraEvents>() {

    override fun getLayoutRes(): Int = R.layout.fragment_extra
    /**
     * Created lazily on first access and scoped to this fragment; the factory from Injector
     * supplies its constructor dependencies.
     */
    private val fragmentViewModel: ExtraViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factoryExtraViewModels()).get(
            ExtraViewModel::class.java
        )
    }
    /**
     * Null until onActivityCreated, and stays null if the activity does not implement the
     * interface; every use is a safe call, so logout and bottom bar hiding then do nothing.
     */
    private var iMainActivityListener: IMainActivityListener? = null

    override fun provideBaseViewModel(): BaseViewModel<ExtraState, ExtraEvents> {
        return fragmentViewModel
    }

    override fun setupUI() {
        // Clearing the translucent flag first lets the solid status bar color set on the next line
        // show for this screen.
        activity?.apply {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.statusBarColor = ContextCompat.getColor(this, R.color.extrastatus)
        }
        requireView().findViewById<ConstraintLayout>(R.id.clLogout)?.setOnClickListener {
            fragmentViewModel.onSelectLogout()
        }
        // A CompoundButton listener also fires when isChecked is set in code and the value
        // differs, so restoring the stored value in observerData can reach onChangeSwipe too.
        requireView().findViewById<Switch>(R.id.pushSwitch).setOnCheckedChangeListener { _, b ->
            fragmentViewModel.onChangeSwipe(b)
        }

        FireBaseAnalyticsUtils.trackScreen(activity, "Extra")


        // The background image and the arrow both open the same page, which gives the row two tap
        // targets.
        requireView().findViewById<ImageView>(R.id.ivBkPrivacy)?.setOnClickListener {
            fragmentViewModel.onSelectPrivacy()
        }
        requireView().findViewById<ImageView>(R.id.ivArrowPrivacy)?.setOnClickListener {
            fragmentViewModel.onSelectPrivacy()
        }
        // Same pairing as the privacy row, here for terms and conditions.
        requireView().findViewById<ImageView>(R.id.ivBkTermini)?.setOnClickListener {
            fragmentViewModel.onSelectTermsCondition()
        }
        requireView().findViewById<ImageView>(R.id.ivArrowTermini)?.setOnClickListener {
            fragmentViewModel.onSelectTermsCondition()
        }
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iMainActivityListener = activity as? IMainActivityListener
    }

    override fun observerData() {
        // Receives the stored push preference from startExtra and mirrors it into the switch.
        fragmentViewModel.checkPushLiveData.observe(this, Observer {
            requireView().findViewById<Switch>(R.id.pushSwitch).isChecked = it
        })
    }

    override fun showIdleState() {
        // Idle and loading both toggle the same progress bar through the show extension.
        requireView().findViewById<ProgressBar>(R.id.progress)?.show(false)
    }

    override fun showLoadingState() {
        requireView().findViewById<ProgressBar>(R.id.progress)?.show(true)
    }

    override fun initFragment() {
        fragmentViewModel.startExtra()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on creation, so the bar stays hidden on
        // this screen.
        iMainActivityListener?.hideBottomBar()

    }

    /**
     * State needs no handling here because all screen updates arrive as events or LiveData.
     */
    override fun handleState(state: ExtraState) {
    }

    override fun handleEvent(event: ExtraEvents) {
        when (event) {
            is ExtraEvents.OnLogout -> logout()
            is ExtraEvents.SetUser -> setUser(event.firstName, event.lastName, event.email)
            is ExtraEvents.OpenWebPage -> openWebPage(event.url)
        }
    }

    private fun logout() {
        // Any navigation or cleanup after a successful logout is left to the host activity.
        iMainActivityListener?.logout()
    }

    private fun setUser(firstName: String, lastName: String, email: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvFirstName)?.text = firstName
        requireView().findViewById<AppCompatTextView>(R.id.tvLastName)?.text = lastName
        requireView().findViewById<AppCompatTextView>(R.id.tvEmail)?.text = email
    }

    private fun openWebPage(url: String) {
        val openUrl = WebViewDialogFragment.newInstance(url)
        // The activity's fragment manager is used, so the dialog is not a child of this fragment;
        // if the fragment has no activity, nothing is shown.
        val ft: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
        ft?.let {
            openUrl.show(it, WebViewDialogFragment.DIALOG_TAG)
        }

    }
}

/*
 * Hosts the onboarding pages in a ViewPager and hands off to the login screen. When the base
 * class's setup hook runs, the status bar is made transparent and the pager gets an adapter sized
 * by the view model's page count. Page changes flow one way, from the view model's currentPage
 * LiveData into the pager. Pages call nextPage through OnBoardingActivityInterface, which asks the
 * view model to skip. The view model then emits OpenLogin, and handleEvent answers it by starting
 * LoginActivity and finishing this activity.
 */
package com.norsara.app.community.ui.onboarding

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.ui.OnboardingEvents
import com.norsara.app.community.ui.OnboardingState
import com.norsara.app.community.ui.base.BaseActivity
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.login.LoginActivity
import com.norsara.app.community.ui.onboarding.page.OnboardingPageFragment
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils

class OnboardingActivity : BaseActivity<OnboardingState,
        OnboardingEvents>(), OnBoardingActivityInterface {
    private val layoutRes = R.layout.activity_onborarding

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, OnboardingActivity::class.java)
        }
    }


    /**
     * The view model is created lazily on first access using the injected factory, and
     * ViewModelProviders keeps the same instance across configuration changes.
     */
    private val activityViewModel: OnboardingViewModel by lazy {
        ViewModelProviders.of(
            this,
            Injector.get().factoryOnBoardingViewModel()
        )
            .get(
                OnboardingViewModel::class.java
            )
    }

    override fun getLayoutRes(): Int = layoutRes

    override fun provideBaseViewModel(): BaseViewModel<OnboardingState, OnboardingEvents>? {
        return activityViewModel
    }

    override fun handleEvent(event: OnboardingEvents) {
        when (event) {
            is OnboardingEvents.OpenLogin -> openLogin()
        }
    }

    private fun openLogin() {
        startActivity(LoginActivity.newIntent(applicationContext))
        // The fade animation replaces the default transition, and finish() removes onboarding from
        // the back stack so Back does not return to it.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    override fun setupUI() {
        val window = window
        // Clearing translucency and allowing bar backgrounds to be drawn is what lets the
        // TRANSPARENT statusBarColor below take effect, while LAYOUT_FULLSCREEN lays the content
        // out behind the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val decorView = window.decorView
        decorView
            .systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window.statusBarColor = Color.TRANSPARENT
        // The safe call skips installing the adapter if the layout has no viewPager.
        findViewById<ViewPager>(R.id.viewPager)?.apply {
            adapter = PageWizardPagerAdapter(
                supportFragmentManager,
                activityViewModel.totalPage
            )
        }
        FireBaseAnalyticsUtils.trackScreen(this, "Onboarding")
    }



    override fun observerData() {
        // checkViewed runs before currentItem is updated, so it compares the pager's previous
        // position; with totalPage 1, a previous item of 0 equals 1 - 1 and setShowed is called.
        activityViewModel.currentPage.observe(this, Observer {
            checkViewed()
            findViewById<ViewPager>(R.id.viewPager).currentItem = it
        })
    }


    private fun checkViewed() {
        if (findViewById<ViewPager>(R.id.viewPager).currentItem == activityViewModel.totalPage - 1) {
            activityViewModel.setShowed()

        }
    }


    /**
     * The page count defaults to 1; the activity passes totalPage, which is also 1, so only index
     * 0 is ever built.
     */
    class PageWizardPagerAdapter(
        fm: FragmentManager, val page: Int = 1
    ) : FragmentStatePagerAdapter(
        fm
    ) {

        override fun getCount(): Int {
            return page
        }

        override fun getItem(i: Int): Fragment {
            val fragment = OnboardingPageFragment.newInstance(i)
            val bundle = Bundle()
            // The index goes to newInstance and again under the "page" key; assigning arguments
            // replaces any bundle newInstance may have set.
            bundle.putInt("page", i)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The current item only checks that the pager exists and has an item; its value is not used,
     * and the call always goes to onSelectSkip, which opens login.
     */
    override fun nextPage() {
        findViewById<ViewPager>(R.id.viewPager)?.currentItem?.let {
            activityViewModel.onSelectSkip()
        }
    }

    /**
     * Onboarding renders nothing from state; only events drive this screen.
     */
    override fun handleState(state: OnboardingState) {

    }
}

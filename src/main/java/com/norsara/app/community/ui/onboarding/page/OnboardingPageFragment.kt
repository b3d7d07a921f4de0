/*
 * Shows one onboarding page, chosen by an index in the fragment arguments, and passes Continue
 * presses on to the host activity. setupUI reads the index and hands it to
 * OnboardingPageViewModel, and the fragment observes that view model's LiveData to fill in the
 * image and the texts. A click makes the view model emit NextOnboarding, and handleEvent passes it
 * to the activity through OnBoardingActivityInterface, which is captured in onActivityCreated.
 */
package com.norsara.app.community.ui.onboarding.page

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.models.OnboardingDataPage
import com.norsara.app.community.ui.OnboardingPageEvents
import com.norsara.app.community.ui.OnboardingPageState
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.onboarding.OnBoardingActivityInterface
import kotlinx.android.synthetic.main.fragment_onborarding_page.*

class OnboardingPageFragment : BaseFragment<OnboardingPageState, OnboardingPageEvents>() {

    // Stays null if the host activity does not implement the interface, and the safe call in
    // handleEvent then drops the event.
    private var onBoardingActivityInterface: OnBoardingActivityInterface? = null

    // Created lazily through the injected factory and scoped to this fragment, so each page
    // instance gets its own view model.
    private val fragmentViewModel: OnboardingPageViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factoryOnBoardingPageViewModel()).get(
            OnboardingPageViewModel::class.java
        )
    }

    override fun getLayoutRes(): Int = layoutRes
    override fun provideBaseViewModel(): BaseViewModel<OnboardingPageState, OnboardingPageEvents> =
        fragmentViewModel

    override fun setupUI() {
        arguments?.let {
            // With no arguments bundle, setWizardPage is never called and nothing is shown. A
            // bundle that lacks the key gives page 0.
            val page = it.getInt(PAGE)
            fragmentViewModel.setWizardPage(page)
        }

        btContinue?.setOnClickListener {
            fragmentViewModel.setOnSelectContinue()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // as? yields null instead of throwing when the activity is of another type.
        onBoardingActivityInterface = activity as? OnBoardingActivityInterface
    }

    override fun observerData() {
        fragmentViewModel.onbPageLiveData.observe(this, Observer<OnboardingDataPage> { data ->
            ivOnboarding?.setImageResource(data.image)
            // title, subTitle and abstract are string resource ids, and they are resolved here.
            tvTitleOne?.text = getString(data.title)
            tvTitleTwo?.text = getString(data.subTitle)
            tvAbstract?.text = getString(data.abstract)
        })
    }

    override fun handleEvent(event: OnboardingPageEvents) {
        when (event) {
            is OnboardingPageEvents.NextOnboarding -> onBoardingActivityInterface?.nextPage()
        }
    }

    override fun handleState(state: OnboardingPageState) {

    }

    companion object {
        /**
         * The key that newInstance writes and setupUI reads for the page index.
         */
        val PAGE = "page"

        /**
         * Puts the index into the arguments. For example, newInstance(2) later makes setupUI
         * request the third page.
         */
        @JvmStatic
        fun newInstance(page: Int): OnboardingPageFragment {
            val fragment = OnboardingPageFragment()
            val args = Bundle()
            args.putInt(PAGE, page)
            fragment.arguments = args
            return fragment
        }
    }

    private val layoutRes: Int = R.layout.fragment_onborarding_page
}

/*
 * Maps an onboarding page index to its image and string resources and publishes them to the
 * fragment. It also turns a Continue press into a NextOnboarding event. The data is exposed only
 * as read-only LiveData over a private mutable field.
 */
package com.norsara.app.community.ui.onboarding.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norsara.app.community.R
import com.norsara.app.community.models.OnboardingDataPage
import com.norsara.app.community.ui.OnboardingPageEvents
import com.norsara.app.community.ui.OnboardingPageState
import com.norsara.app.community.ui.base.BaseViewModel
import javax.inject.Inject

class OnboardingPageViewModel @Inject constructor() : BaseViewModel<OnboardingPageState, OnboardingPageEvents>() {

    /**
     * Written only by setWizardPage.
     */
    private val _onbPageLiveData = MutableLiveData<OnboardingDataPage>()

    val onbPageLiveData: LiveData<OnboardingDataPage>
        get() = _onbPageLiveData

    fun setWizardPage(page: Int) {
        // Only the indexes 0, 1 and 2 are mapped. Any other value, such as 3, leaves the LiveData
        // unchanged, so the fragment receives nothing.
        when (page) {
            0 -> _onbPageLiveData.value = OnboardingDataPage(
                0,
                R.drawable.zebra1,
                R.string.title_onboarding_1,
                R.string.subtitle_onboarding_1,
                R.string.onboarding_abstract1
            )

            1 -> _onbPageLiveData.value = OnboardingDataPage(
                1,
                R.drawable.zebra2,
                R.string.title_onboarding_2,
                R.string.subtitle_onboarding_2,
                R.string.onboarding_abstract_2
            )

            2 -> _onbPageLiveData.value = OnboardingDataPage(
                2,
                R.drawable.zebra3,
                R.string.title_onboarding_3,
                R.string.subtitle_onboarding_3,
                R.string.onboarding_abstract_3
            )
        }

    }

    fun setOnSelectContinue() {
        // The fragment handles this event by asking the activity for the next page.
        emitEvent(OnboardingPageEvents.NextOnboarding)
    }


}

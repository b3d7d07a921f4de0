/*
 * Supplies the onboarding page count and current page, emits OpenLogin when the flow ends, and
 * records in shared preferences that onboarding was shown.
 */
package com.norsara.app.community.ui.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norsara.app.community.ui.OnboardingEvents
import com.norsara.app.community.ui.OnboardingState
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.data.repositories.SharePrefRepository
import javax.inject.Inject

class OnboardingViewModel @Inject constructor(private val sharePrefRepository: SharePrefRepository) :
    BaseViewModel<OnboardingState, OnboardingEvents>() {

    private val _totalPage = 1

    val totalPage: Int
        get() = _totalPage

    /**
     * This has no initial value and only emits when nextPage advances within range.
     */
    private val _currentPage = MutableLiveData<Int>()

    val currentPage: LiveData<Int>
        get() = _currentPage

    init {
        // The shown flag is written as soon as the view model is created, before any page is seen.
        setShowed()
    }

    fun onSelectSkip() {
        emitEvent(OnboardingEvents.OpenLogin)
    }

    fun nextPage(currentPage: Int) {
        // With totalPage 1, nextPage(0) gives 0 + 1 >= 1, so OpenLogin is emitted and the page
        // never advances.
        if (currentPage + 1 >= totalPage) {
                emitEvent(OnboardingEvents.OpenLogin)
        } else {
            _currentPage.value = currentPage + 1
        }
    }

    fun setShowed() {
        // Repeated calls rewrite the same true value under the "onboarding" key.
        sharePrefRepository.putValue("onboarding", true)
    }

}

package com.norsara.app.community.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.norsara.app.community.architecture.CommonState
import com.norsara.app.community.architecture.ErrorState
import com.norsara.app.community.architecture.LoadingState

/**
 * Holds a screen's state, its loading/alert state and its one-shot events for BaseActivity and BaseFragment.
 */
abstract class BaseViewModel<State : Any, Event : Any> : ViewModel() {

    private val state = MutableLiveData<State>()
    private val commonState = MutableLiveData<CommonState>()
    private val events = EventLiveData<Event>()

    fun stateHolder(): LiveData<State> = state

    fun commonStateHolder(): LiveData<CommonState> = commonState

    fun eventHolder(): LiveData<Event> = events

    fun emitEvent(event: Event) {
        events.setValue(event)
    }

    fun setViewState(viewState: State) {
        state.value = viewState
    }

    fun showLoading() {
        commonState.value = CommonState(LoadingState.Loading)
    }

    fun hideLoading() {
        commonState.value = CommonState(LoadingState.Idle)
    }

    fun showAlert(title: String, message: String, errorCode: Int = 0) {
        commonState.value = CommonState(LoadingState.Idle, ErrorState.Error(title, message, errorCode))
    }

    fun showAlert(titleRes: Int, messageRes: Int) {
        commonState.value = CommonState(LoadingState.Idle, ErrorState.Error(titleRes = titleRes, messageRes = messageRes))
    }

    fun clearCommonState() {
        commonState.value = CommonState(LoadingState.Idle)
    }

    /**
     * Hands each event to the observer once and in order, those sent while the screen wasn't started included,
     * so a screen whose view is created again does not repeat the last one.
     */
    private class EventLiveData<T> : MutableLiveData<T>() {
        private val pending = ArrayDeque<T>()

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, Observer { while (pending.isNotEmpty()) observer.onChanged(pending.removeFirst()) })
        }

        override fun setValue(value: T) {
            pending.addLast(value)
            super.setValue(value)
        }
    }
}

/*
 * Base activity that connects a view model's three LiveData streams to subclass callbacks.
 * onCreate sets the layout, initializes Firebase, then subscribes to the state, common-state and
 * event streams before calling setupUI and observerData. Each common-state emission is split into
 * loading and error handling, which end in overridable hooks that do nothing unless a subclass
 * overrides them.
 */
package com.norsara.app.community.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.firebase.FirebaseApp
import com.norsara.app.community.architecture.CommonState
import com.norsara.app.community.architecture.ErrorState
import com.norsara.app.community.architecture.LoadingState

abstract class BaseActivity<State : Any, Event : Any> : AppCompatActivity() {

    abstract fun getLayoutRes(): Int

    /**
     * Returning null skips all three subscriptions; it is called once per stream, so three times
     * in each onCreate.
     */
    abstract fun provideBaseViewModel(): BaseViewModel<State, Event>?
    abstract fun handleEvent(event: Event)
    abstract fun handleState(state: State)

    open fun showLoadingState() {

    }

    open fun hideLoadingState() {}

    abstract fun setupUI()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        FirebaseApp.initializeApp(this)

        // Observers are bound to this activity, so values are delivered only while it is started
        // or resumed and observation ends on destroy.
        provideBaseViewModel()?.stateHolder()?.let {
            it.observe(this, Observer {
                    state -> handleState(state)
            })
        }

        provideBaseViewModel()?.commonStateHolder()?.let {
            it.observe(this, Observer {
                    state -> handleCommonState(state)
            })
        }

        provideBaseViewModel()?.eventHolder()?.let {
            it.observe(this, Observer {
                    event -> handleEvent(event)
            })
        }

        // Runs after the subscriptions are registered; delivery waits until the activity starts,
        // so handlers fire after setupUI has set up the views.
        setupUI()
        observerData()
    }

    private fun handleCommonState(commonState: CommonState) {
        // Loading is handled before error, and both hooks run for every common-state emission.
        handleLoading(commonState.loadingState)
        handleError(commonState.errorState)
    }

    open fun observerData() {}

    open fun handleLoading(loadingState: LoadingState) {
        when (loadingState) {
            is LoadingState.Loading -> {
                showLoadingState()
            }

            is LoadingState.Idle -> {
                showIdleState()
            }
        }
    }

    open fun showIdleState() {
        hideLoadingState()
    }

    open fun handleError(errorState: ErrorState) {
        // Both error variants go to displayUnknownError, so overriding that one method covers
        // either case.
        when (errorState) {
            is ErrorState.UnknownError -> {
                displayUnknownError()
            }
            is ErrorState.Error -> {
                displayUnknownError()
            }
        }
    }

    open fun displayUnknownError() {

    }
}

/*
 * Dialog-fragment version of the same base: onCreateView inflates the layout into myView,
 * subscribes the view model's state, common-state and event streams to subclass hooks, then calls
 * setupUI and setOtherObservers before returning the view. Subscriptions use the view's lifecycle,
 * so they follow the dialog's view rather than the fragment instance. Loading and error handling
 * reach overridable hooks that do nothing by default.
 */
package com.norsara.app.community.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.norsara.app.community.architecture.CommonState
import com.norsara.app.community.architecture.ErrorState
import com.norsara.app.community.architecture.LoadingState

abstract class BaseDialogFragment<State : Any, Event : Any> : DialogFragment() {

    /**
     * Holds the inflated root from onCreateView; getView() is still null while onCreateView runs,
     * so setupUI must find child views through this field.
     */
    var myView: View? = null

    abstract fun getLayoutRes(): Int

    abstract fun provideBaseViewModel(): BaseViewModel<State, Event>?
    abstract fun handleEvent(event: Event)
    abstract fun handleState(state: State)

    abstract fun setupUI()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        myView = inflater.inflate(getLayoutRes(), container, false)

        provideBaseViewModel()?.stateHolder()?.let {
            // Bound to viewLifecycleOwner, so observers are removed when the view is destroyed and
            // a recreated view does not get duplicate callbacks.
            it.observe(viewLifecycleOwner, Observer {
                    state -> handleState(state)
            })
        }

        provideBaseViewModel()?.commonStateHolder()?.let {
            it.observe(viewLifecycleOwner, Observer {
                    state -> handleCommonState(state)
            })
        }

        provideBaseViewModel()?.eventHolder()?.let {
            it.observe(viewLifecycleOwner, Observer {
                    event -> handleEvent(event)
            })
        }

        // Called after myView is assigned and the subscriptions exist but before the view is
        // returned.
        setupUI()
        setOtherObservers()

        return myView
    }

    private fun handleCommonState(commonState: CommonState) {
        handleLoading(commonState.loadingState)
        handleError(commonState.errorState)
    }


    /**
     * Hook for extra subscriptions; it runs after setupUI, so the views it touches are already
     * configured.
     */
    open fun setOtherObservers() {}


    open fun showLoadingState() {

    }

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

    open fun hideLoadingState() {}

    open fun showIdleState() {
        hideLoadingState()
    }

    open fun handleError(errorState: ErrorState) {
        // Either error variant shows the same unknown-error display.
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

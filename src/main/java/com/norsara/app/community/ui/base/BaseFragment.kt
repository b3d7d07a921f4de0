/*
 * Base for screens built as fragments over a BaseViewModel. It inflates getLayoutRes without
 * attaching it to the container. Once the view exists, it observes the view model's state, common
 * state and event holders with the view's lifecycle owner, so the observers go away with the view.
 * Common state becomes loading hooks and alerts, and an alert's errorCode comes back through
 * showActionAlert when OK is pressed.
 */
package com.norsara.app.community.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.norsara.app.community.architecture.CommonState
import com.norsara.app.community.architecture.ErrorState
import com.norsara.app.community.architecture.LoadingState

/**
 * The same wiring as BaseActivity for a fragment: the layout, the view model's holders observed for the
 * view's lifetime, then setupUI, initFragment and observerData once the view exists.
 */
abstract class BaseFragment<State : Any, Event : Any> : Fragment() {

    abstract fun getLayoutRes(): Int

    /**
     * It may return null; then nothing is observed and alerts are not cleared. It is called again
     * at each use.
     */
    abstract fun provideBaseViewModel(): BaseViewModel<State, Event>?
    abstract fun handleEvent(event: Event)
    abstract fun handleState(state: State)

    abstract fun setupUI()

    open fun initFragment() {}

    open fun observerData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are attached before setupUI runs, but LiveData delivers only once the
        // view's lifecycle is started. Any value already held therefore arrives after setupUI,
        // initFragment and observerData have run.
        provideBaseViewModel()?.stateHolder()?.observe(viewLifecycleOwner, Observer { handleState(it) })
        provideBaseViewModel()?.commonStateHolder()?.observe(viewLifecycleOwner, Observer { handleCommonState(it) })
        provideBaseViewModel()?.eventHolder()?.observe(viewLifecycleOwner, Observer { handleEvent(it) })
        setupUI()
        initFragment()
        observerData()
    }

    private fun handleCommonState(commonState: CommonState) {
        handleLoading(commonState.loadingState)
        handleError(commonState.errorState)
    }

    open fun handleLoading(loadingState: LoadingState) {
        when (loadingState) {
            is LoadingState.Loading -> showLoadingState()
            is LoadingState.Idle -> showIdleState()
        }
    }

    open fun showLoadingState() {}

    open fun hideLoadingState() {}

    /**
     * By default idle only calls hideLoadingState, so a subclass can override that one hook to
     * cover both cases.
     */
    open fun showIdleState() {
        hideLoadingState()
    }

    /**
     * A given text takes precedence over its resource id. For example, Error(title = "T",
     * messageRes = r) shows "T" with the string for r. UnknownError goes to displayUnknownError,
     * and None does nothing.
     */
    open fun handleError(errorState: ErrorState) {
        when (errorState) {
            is ErrorState.Error -> {
                // Shown once: the alert is cleared so that a new view does not show it again.
                provideBaseViewModel()?.clearCommonState()
                showAlert(
                    errorState.title ?: getString(errorState.titleRes),
                    errorState.message ?: getString(errorState.messageRes),
                    errorState.errorCode
                )
            }
            is ErrorState.UnknownError -> displayUnknownError()
            else -> {}
        }
    }

    open fun displayUnknownError() {}

    /**
     * Shows an alert with an OK button; OK hands [action] to showActionAlert.
     */
    fun showAlert(title: String, message: String, action: Int = 0) {
        // When the fragment has no context, no alert is shown and the action never reaches
        // showActionAlert.
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int -> showActionAlert(action) }
            .show()
    }

    open fun showActionAlert(action: Int) {}
}

/*
 * Lets the user write a comment on a news item and send it. initFragment passes the news id from
 * the navigation args to WriteCommentViewModel. Tapping the send button or pressing the keyboard's
 * send action hands the typed text to sendComment. observerData watches beActionWrite to lock the
 * controls and show progress while a send is running. Messages that the view model emits come back
 * through handleEvent and are shown as alerts.
 */
package com.norsara.app.community.ui.detailnews.writecomments

import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs

import com.norsara.app.commonservice.hideKeyboard
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.ui.WriteCommentEvents
import com.norsara.app.community.ui.WriteCommentState
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils

import kotlinx.android.synthetic.main.fragment_write_comment.*

class WriteCommentFragment : BaseFragment<WriteCommentState, WriteCommentEvents>() {

    // Navigation arguments for this screen. Only the news item's id is read, in initFragment.
    val args: WriteCommentFragmentArgs by navArgs()
    override fun getLayoutRes(): Int = R.layout.fragment_write_comment
    // Created lazily from the factory that Injector supplies, so every access gets the same
    // instance scoped to this fragment. provideBaseViewModel hands that instance to the base
    // class.
    private val fragmentViewModel: WriteCommentViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factoryWriteCommentViewModels())
            .get(WriteCommentViewModel::class.java)
    }
    override fun provideBaseViewModel(): BaseViewModel<WriteCommentState, WriteCommentEvents> = fragmentViewModel

    override fun setupUI() {

        this.btSendComment?.setOnClickListener {
            fragmentViewModel.sendComment(etComment?.text.toString())
        }
        // For the send action, the listener returns true to consume the action and also hides the
        // keyboard. Any other action returns false, so the default handling still runs.
        this.etComment?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    fragmentViewModel.sendComment(etComment?.text.toString())
                    this.etComment?.hideKeyboard()
                    true
                }
                else -> false

            }
        }

        this.ivBack?.setOnClickListener {
            this.activity?.onBackPressed()
        }
    }

    override fun observerData() {
        // The flag is compared with true, so a false or null value re-enables the controls and
        // hides the progress bar.
        fragmentViewModel.beActionWrite.observe(this, Observer { loading ->
            if (loading == true) {
                this.ivBack?.isEnabled = false
                this.btSendComment?.isEnabled = false
                this.etComment?.isEnabled = false
                // The progress bar is looked up by the platform id android.R.id.progress inside
                // this fragment's view. The layout must contain a ProgressBar with that id.
                view?.findViewById<ProgressBar>(android.R.id.progress)?.show(true)
            } else {
                this.ivBack?.isEnabled = true
                this.btSendComment?.isEnabled = true
                this.etComment?.isEnabled = true
                view?.findViewById<ProgressBar>(android.R.id.progress)?.show(false)
            }
        })
    }


    override fun initFragment() {
        // If there is no news item or it has no id, setNewsId is not called and the view model
        // keeps its current id.
        args.news?.id?.let {
            fragmentViewModel.setNewsId(it)
        }

        FireBaseAnalyticsUtils.trackScreen(activity,"Write comment");
    }

    // State updates are ignored. Everything visible here is driven by beActionWrite and by events.
    override fun handleState(state: WriteCommentState) = Unit

    // Only ShowMessage produces an alert. Any other event falls into the empty else branch.
    override fun handleEvent(event: WriteCommentEvents) {
        when (event) {
            is WriteCommentEvents.ShowMessage -> {
                showAlert(event.title, event.message)
            }
            else -> {
            }
        }
    }
}

/*
 * Shows all comments for one news item, lets the user post a new one, and mirrors the view model's
 * loading state in the UI. initFragment takes the news id from the navigation arguments and starts
 * the view model's loader. observerData connects the view model's allComments and totalComments
 * LiveData to the adapter and the counter text. The send button passes the typed text to
 * sendComment, and a CloseAndDisableKeyboard event clears the input afterwards.
 */
package com.norsara.app.community.ui.detailnews.comments

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.norsara.app.commonservice.hideKeyboard
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.ui.AllCommentEvents
import com.norsara.app.community.ui.AllCommentState
import com.norsara.app.community.ui.adapters.CommentNewsAdapter
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils
import com.norsara.app.data.models.OMComment
import kotlinx.android.synthetic.main.fragment_comments_news.*

class AllCommentsNewsFragment : BaseFragment<AllCommentState, AllCommentEvents>() {

    override fun getLayoutRes(): Int = R.layout.fragment_comments_news

    val args: AllCommentsNewsFragmentArgs by navArgs()

    // Created with an empty list; updateComments swaps in each list the view model emits.
    private val commentNewsAdapter: CommentNewsAdapter by lazy { CommentNewsAdapter(emptyList()) }

    // Built through the injected factory and scoped to this fragment, so the same view model
    // serves every lifecycle callback here.
    private val fragmentViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factoryAllCommentsViewModels())
                .get(AllCommentsViewModel::class.java)
    }

    override fun provideBaseViewModel() = fragmentViewModel

    override fun setupUI() {
        rvList?.layoutManager = LinearLayoutManager(activity?.applicationContext)
        rvList.adapter = commentNewsAdapter
        rvList.setHasFixedSize(true)
        commentNewsAdapter.allComments = emptyList()

        clSendButton?.setOnClickListener {
            etComment?.hideKeyboard()
            fragmentViewModel.sendComment(etComment?.text.toString())
        }
        llBack?.setOnClickListener {
            findNavController().navigateUp()
        }
        etComment?.setOnFocusChangeListener { _, hasFocus ->
        }
    }

    override fun initFragment() {
        // If there is no news argument or it has no id, the loader never starts and the list stays
        // empty.
        args.news?.id?.let {
            fragmentViewModel.startLoader(it)
        }
        FireBaseAnalyticsUtils.trackScreen(activity, "AllComments")
    }

    override fun observerData() {
        with(fragmentViewModel) {
            allComments.observe(this@AllCommentsNewsFragment, Observer(::updateComments))
            totalComments.observe(this@AllCommentsNewsFragment, Observer {
                tvCommentsCounter?.text = it.toString()
            })
        }
    }

    private fun updateComments(it: List<OMComment>?) {
        // A null emission clears the adapter instead of keeping the old list.
        commentNewsAdapter.allComments = it ?: emptyList()
        // Scrolls to the last item, so with 5 comments it shows position 4; a null or empty list
        // skips the scroll.
        if (it != null && it.count() > 0) rvList?.scrollToPosition(it.count()-1)
    }

    override fun showIdleState() {
        super.showIdleState()
        clSendButton?.isEnabled = true
        progress?.show(false)

    }

    // Disables send while loading; only showIdleState enables it again.
    override fun showLoadingState() {
            clSendButton?.isEnabled = false
            progress?.show(true)

    }

    override fun handleState(state: AllCommentState) {
        when(state) {

        }
    }

    override fun handleEvent(event: AllCommentEvents) {
        when(event) {
                is AllCommentEvents.CloseAndDisableKeyboard -> closeAndDisableKeyboard()
        }
    }

    // The send button stays disabled after this runs until the next idle state enables it.
    private fun closeAndDisableKeyboard() {
        clSendButton?.isEnabled = false
        etComment?.text?.clear()
        etComment?.hideKeyboard()
    }
}

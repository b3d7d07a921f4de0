/*
 * A search screen that forwards what the user types into the view model's editTextContent and
 * shows the results the view model publishes. Observers connect showLoader to the progress view,
 * showEmpty to the empty panel and the list, triggerSearch back into startSearch, and homeNews
 * into the adapter. Tapping a result opens news detail with the item under the "news" key. A
 * ResetSearch event closes the keyboard and navigates back. The fragment registers itself as the
 * field's TextWatcher.
 */
package com.norsara.app.community.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.norsara.app.commonservice.hideKeyboard
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.models.GroupNews
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.ui.SearchEvents
import com.norsara.app.community.ui.SearchState
import com.norsara.app.community.ui.adapters.SearchNewsAdapter
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.main.IMainActivityListener
import kotlinx.android.synthetic.main.fragment_search.view.*

class SearchFragment : BaseFragment<SearchState, SearchEvents>(),TextWatcher {

    // The view model is scoped to this fragment and built by the injector's factory. It is created
    // on first access, which happens through provideBaseViewModel or the listeners.
    private val fragmentViewModel by lazy {
        ViewModelProviders.of(
            this, Injector.get().factorySearchViewModel()
        ).get(SearchViewModel::class.java)
    }
    // This is assigned in onActivityCreated. It stays null when the activity doesn't implement
    // IMainActivityListener, and then onResume skips hiding the bottom bar.
    private var iMainActivityListener: IMainActivityListener? = null
    override fun getLayoutRes(): Int = R.layout.fragment_search

    override fun provideBaseViewModel(): BaseViewModel<SearchState, SearchEvents> =
        fragmentViewModel

    override fun initFragment() {
    }

    override fun setupUI() {
        activity?.apply {
            val window: Window? = this.window
            // Android applies statusBarColor only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
            // so the flag is added first.
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = ContextCompat.getColor(this, R.color.mainstatus)
        }

        view?.etSearch?.addTextChangedListener(this)
        view?.etSearch?.imeOptions = EditorInfo.IME_ACTION_SEND
        // The raw text input type combined with horizontal scrolling turned off lets the query
        // wrap over lines while the keyboard still shows a send key.
        view?.etSearch?.setRawInputType(InputType.TYPE_CLASS_TEXT)
        view?.etSearch?.setHorizontallyScrolling(false)
        view?.etSearch?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Pressing send writes the current text again, even though onTextChanged has
                // already stored it. Returning true consumes the action.
                fragmentViewModel.editTextContent.value = view?.etSearch?.text.toString()
                view?.etSearch?.hideKeyboard()

                return@setOnEditorActionListener true
            }
            // Any other editor action is left to the default handling.
            return@setOnEditorActionListener false
        }
        view?.tvCancel?.setOnClickListener {
            fragmentViewModel.onSelectCancelSearch()
        }
        view?.llClear?.setOnClickListener {
            view?.etSearch?.text?.clear()
        }
        view?.rvNews?.layoutManager = LinearLayoutManager(activity?.applicationContext,LinearLayoutManager.VERTICAL,false)
        view?.rvNews?.adapter = newsAdapter
        // The list starts empty until homeNews emits.
        newsAdapter.groupListNews = listOf()
        // Only the news item is used, and the second callback argument is ignored.
        newsAdapter.onActionClickListener = { n, _ -> openDetail(n) }
    }

    override fun observerData() {
        fragmentViewModel.showLoader.observe(this, Observer {
            view?.progress?.show(it)
        })
        fragmentViewModel.showEmpty.observe(this, Observer {
            view?.clEmpty?.show(it)
            // The message is formatted with lastSearch as it is when showEmpty emits.
            view?.tvEmpty?.text = this.resources.
                getString(R.string.no_search_results, fragmentViewModel.lastSearch)
            // The list is shown only when the empty panel is hidden, and the loader is always
            // turned off here.
            view?.rvNews?.show(!it)
            view?.progress?.show(false)

        })
        // The view model's trigger is sent back to it through this observer, so a search starts
        // only while this fragment's lifecycle is active.
        fragmentViewModel.triggerSearch.observe(this, Observer{
            fragmentViewModel.startSearch(it)
        })

        fragmentViewModel.homeNews.observe(this, Observer {
            updateNews(it)
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iMainActivityListener = activity as? IMainActivityListener
    }
    override fun onResume() {
        super.onResume()
        iMainActivityListener?.hideBottomBar()
    }
    override fun showIdleState() {
        super.showIdleState()
        view?.progress?.show(false)
    }
    override fun showLoadingState() {
        // Any swipe-refresh spinner is stopped, so that the central progress view is the only
        // loading indicator.
        view?.swipeRefresView?.isRefreshing = false
        view?.progress?.show(true)
    }

    override fun handleState(state: SearchState) {
        // do nothing
    }

    // A null list is replaced by an empty one, so the adapter never receives null.
    private fun updateNews(news : List<GroupNews>?) {
        if (news != null) {
            newsAdapter.groupListNews = news
        } else {
            newsAdapter.groupListNews = listOf()
        }
    }

    override fun handleEvent(event: SearchEvents) {
        if (event is SearchEvents.ResetSearch) {
            view?.etSearch?.hideKeyboard()
            findNavController().navigateUp()

        }
    }

    // The adapter is created once, on its first use in setupUI. Later results replace its
    // groupListNews instead of creating a new adapter.
    private val newsAdapter : SearchNewsAdapter by lazy {
        SearchNewsAdapter(listOf())
    }

    private fun openDetail(news : OMNews) {
        // The "news" key matches the argument name that the news-detail action puts into its
        // bundle.
        findNavController().navigate(R.id.action_searchFragment_newsDetail, bundleOf("news" to news))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The text is read from etSearch rather than from s, and every keystroke pushes the whole
        // text to the view model.
        fragmentViewModel.editTextContent.value = view?.etSearch?.text.toString()
        // The clear button is visible only while the field holds text.
        view?.llClear?.show(view?.etSearch?.text.toString().isNotEmpty())

    }

    override fun afterTextChanged(s: Editable?) {
        // do nothing
    }
}

/*
 * Shows the full news list for one section in a RecyclerView, with pull-to-refresh, a back arrow
 * and navigation to a news detail screen. The view model is built lazily as a ShowAllViewModel
 * through the injector's factory. In initFragment the navigation arguments tell it which section
 * and type to load. Its showAllNews LiveData feeds the adapter, and adapter clicks go back to the
 * view model. The OpenDetail event it emits returns here and navigates with the news item in the
 * bundle. On resume the fragment hides the host activity's bottom bar and asks the view model to
 * update the news.
 */
package com.norsara.app.community.ui.showallnews

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.ui.ShowAllSEvents
import com.norsara.app.community.ui.ShowAllState
import com.norsara.app.community.ui.adapters.NewsAdapter
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.main.IMainActivityListener

class ShowAllFragment : BaseFragment<ShowAllState, ShowAllSEvents>() {
    val args: ShowAllFragmentArgs by navArgs()

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun provideBaseViewModel(): BaseViewModel<ShowAllState, ShowAllSEvents> {
        return fragmentViewModel
    }

    private val layoutRes = R.layout.fragment_showall

    private val fragmentViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factoryShowAllViewModel())
            .get(ShowAllViewModel::class.java)
    }

    private val newsAdapter: NewsAdapter by lazy {
        NewsAdapter(emptyList())
    }
    override fun setupUI() {
        this.activity?.let {
            val window: Window? = it.window
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Paints the status bar with the mainstatus colour; the flag added on the previous
            // line lets the window draw the system bar background, which the colour needs to show.
            window?.statusBarColor = ContextCompat.getColor(it, R.color.mainstatus)
        }
        requireView().findViewById<RecyclerView>(R.id.rvNews)?.apply {
            layoutManager =
                LinearLayoutManager(activity?.applicationContext, RecyclerView.VERTICAL, false)
        }

        requireView().findViewById<RecyclerView>(R.id.rvNews)?.adapter =
            newsAdapter

        newsAdapter.onActionClickListener = { news, _ ->
            fragmentViewModel.onSelectNews(news)
        }


        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresView)
            ?.setOnRefreshListener {
                fragmentViewModel.loadNews()
            }

        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun initFragment() {
        val type = args.type
        val section = args.section
        // A null section skips loading entirely. The argument default is "home", so null arrives
        // only when the bundle carries it explicitly.
        section?.let {
            fragmentViewModel.startLoadData(section, type)
        }

    }

    override fun observerData() {
        fragmentViewModel.showAllNews.observe(this) { updateList ->
            updateNews(updateList)
        }

    }

    override fun handleState(state: ShowAllState) {
    }

    override fun showIdleState() {
        super.showIdleState()
        requireView().findViewById<ProgressBar>(R.id.progress)?.show(false)
    }

    override fun showLoadingState() {
        // Stops the swipe spinner on entering the loading state, so only the central progress bar
        // shows while news loads.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresView)?.isRefreshing =
            false
        requireView().findViewById<ProgressBar>(R.id.progress)?.show(true)
    }

    private fun updateNews(updateList: List<OMNews>?) {
        // A null list is shown as empty instead of leaving the previous items in place.
        newsAdapter.allNews = updateList ?: emptyList()

    }

    override fun handleEvent(event: ShowAllSEvents) {
        when (event) {
            is ShowAllSEvents.OpenDetail -> {
                openDetail(event.news)
            }
        }
    }

    private fun openDetail(news: OMNews) {
        findNavController().navigate(R.id.action_showAllFragment_newsDetail,
            bundleOf("news" to news)
        )
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stays null when the host activity does not implement IMainActivityListener, and the
        // bottom bar call in onResume is then skipped.
        iMainActivityListener = activity as? IMainActivityListener
    }

    private var iMainActivityListener: IMainActivityListener? = null

    override fun onResume() {
        super.onResume()
        iMainActivityListener?.hideBottomBar()
        fragmentViewModel.updateNews()
    }

}

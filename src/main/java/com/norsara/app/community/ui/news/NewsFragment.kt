/*
 * Shows the community news home screen: a vertical list of grouped news under a horizontal
 * category strip, backed by NewsViewModel. Clicks in the adapters and toolbar icons go to the view
 * model, which answers with NewsEvents that handleEvent turns into navigation or into hiding the
 * shimmer placeholder. LiveData from the view model fills the adapters, and listHomeNews switches
 * rvNews between the grouped home adapter and the flat news adapter. Item width is computed here
 * from the display width and written back to widthHighLightNews, whose observer pushes it into
 * homeNewsAdapter.
 */
package com.norsara.app.community.ui.news

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.models.GroupNews
import com.norsara.app.community.models.NewsCategory
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.TypeGroupNews
import com.norsara.app.community.ui.NewsEvents
import com.norsara.app.community.ui.NewsState
import com.norsara.app.community.ui.adapters.HomeNewsAdapter
import com.norsara.app.community.ui.adapters.NewsAdapter
import com.norsara.app.community.ui.adapters.NewsCategoryAdapter
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.main.IMainActivityListener
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils
import io.supercharge.shimmerlayout.ShimmerLayout

class NewsFragment : BaseFragment<NewsState, NewsEvents>() {

    private val layoutRes: Int = R.layout.fragment_news
    /**
     * Stays null when the host activity does not implement IMainActivityListener, so the calls in
     * onResume are then skipped.
     */
    private var iMainActivityListener: IMainActivityListener? = null

    /**
     * Built on first access with the injected factory and scoped to this fragment, so
     * provideBaseViewModel and every observer share one instance.
     */
    private val fragmentViewModel: NewsViewModel by lazy {
        ViewModelProviders
            .of(
                this,
                Injector.get().factoryNewsViewModel()
            )
            .get(NewsViewModel::class.java)
    }

    /**
     * Base item width in pixels, 0 until initFragment computes it; checkHighLightWidthSpace reuses
     * it for multi-item highlights.
     */
    private var widthNews = 0

    /**
     * All three adapters start empty and keep their data while rvNews swaps between them, so
     * switching back needs no reload.
     */
    private val newsCategoryAdapter: NewsCategoryAdapter by lazy { NewsCategoryAdapter(listOf()) }
    private val homeNewsAdapter: HomeNewsAdapter by lazy { HomeNewsAdapter(listOf()) }
    private val newsAdapter: NewsAdapter by lazy { NewsAdapter(listOf()) }

    override fun provideBaseViewModel(): BaseViewModel<NewsState, NewsEvents> = fragmentViewModel

    override fun getLayoutRes(): Int = layoutRes

    override fun setupUI() {
        val window = activity?.window
        // statusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added before the color is set.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = ContextCompat.getColor(activity as Context, R.color.extrastatus)

        this.requireView().findViewById<ImageView?>(R.id.ivExtra)?.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_newsFragment_to_extraFragment)
        }
        this.requireView().findViewById<ImageView?>(R.id.ivFavorites)?.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_newsFragment_to_favoritesFragment)
        }
        this.requireView().findViewById<ImageView?>(R.id.ivSearch)?.setOnClickListener {
            // Same bundle as the ShowSearch event, so both ways into search open it with the same
            // section.
            val bundle = bundleOf("section" to "mobileHome")
            NavHostFragment.findNavController(this).navigate(R.id.action_newsFragment_to_Search, bundle)
        }

        this.requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefresView)?.setOnRefreshListener {
            // The spinner this gesture starts is cleared in showIdleState.
            fragmentViewModel.refresh()
        }
    }

    override fun initFragment() {
        setupHomeNewsAdapter()
        setupCategories()
        this.requireView().findViewById<ShimmerLayout?>(R.id.shimmerLayout)?.startShimmerAnimation()
        // Display width minus three item margins; with a 1080 px screen and a 24 px margin this
        // gives 1080 - 72 = 1008.
        widthNews = (getDisplayWidth() - resources.getDimensionPixelSize(R.dimen.margin_news_width) * 3)
        // Gives items a width before any groups arrive; updateNews may replace it.
        homeNewsAdapter.widthItem = widthNews
        fragmentViewModel.startModelNews()
        FireBaseAnalyticsUtils.trackScreen(activity as Activity , "Community")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe cast yields null instead of throwing when the activity lacks the interface.
        iMainActivityListener = activity as? IMainActivityListener
    }

    override fun onResume() {
        super.onResume()
        iMainActivityListener?.showBottomBar()
        iMainActivityListener?.setCommunity()
        // Asks the view model for fresh news on every resume, including on return from detail,
        // search or show-all screens.
        fragmentViewModel.updateNews()
    }

    private fun setupHomeNewsAdapter() {
        this.requireView().findViewById<RecyclerView?>(R.id.rvNews)?.layoutManager = LinearLayoutManager(activity?.applicationContext, LinearLayoutManager.VERTICAL, false)
        this.requireView().findViewById<RecyclerView?>(R.id.rvNews)?.adapter = homeNewsAdapter

        // The position is unused; the view model decides and answers with an OpenDetail event.
        homeNewsAdapter.onActionClickListener = { news: OMNews, position: Int ->
            fragmentViewModel.onSelectNews(news)
        }

        // Answered by a ShowAll event carrying the group type.
        homeNewsAdapter.onActionShowAllClickListener = { type: TypeGroupNews, position: Int ->
            fragmentViewModel.onSelectShowAll(type)
        }
    }

    private fun setupCategories() {
        this.requireView().findViewById<RecyclerView?>(R.id.rvCategories)?.layoutManager = LinearLayoutManager(activity?.applicationContext, LinearLayoutManager.HORIZONTAL, false)
        this.requireView().findViewById<RecyclerView?>(R.id.rvCategories)?.adapter = newsCategoryAdapter
        this.requireView().findViewById<RecyclerView?>(R.id.rvCategories)?.setHasFixedSize(true)

        // The view model receives the category's index in the strip, not the NewsCategory object.
        newsCategoryAdapter.onActionClickListener = { category: NewsCategory, position: Int ->
            fragmentViewModel.onSelectCategory(position)
        }
    }

    fun getDisplayWidth(): Int {
        val displayMetrics = DisplayMetrics()
        // With no attached activity the metrics stay unfilled and the method returns 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    override fun handleEvent(event: NewsEvents) {
        when (event) {
            is NewsEvents.OnLoadContent -> {
                // Content has arrived, so the placeholder is hidden and its animation stopped.
                stopPlayShimmer(false)
            }
            is NewsEvents.ShowSearch -> {
                val bundle = bundleOf("section" to "mobileHome")
                NavHostFragment.findNavController(this).navigate(R.id.action_newsFragment_to_Search, bundle)
            }
            is NewsEvents.ShowAll -> {
                // Passes the group type plus section "home", while the search routes use
                // "mobileHome".
                val bundle = bundleOf("type" to event.type, "section" to "home")
                NavHostFragment.findNavController(this).navigate(R.id.action_newsFragment_to_ShowAll, bundle)
            }
            is NewsEvents.OpenDetail -> {
                openDetail(event.news)
            }
        }

    }

    private fun stopPlayShimmer(show: Boolean) {
        // Visibility is set first, then the animation is started or stopped to match it.
        this.requireView().findViewById<ShimmerLayout?>(R.id.shimmerLayout)?.show(show)
        if(show){
            this.requireView().findViewById<ShimmerLayout?>(R.id.shimmerLayout)?.startShimmerAnimation()
        } else {
            this.requireView().findViewById<ShimmerLayout?>(R.id.shimmerLayout)?.stopShimmerAnimation()
        }
    }

    override fun handleState(state: NewsState) {}

    private fun openDetail(news: OMNews) {
        NavHostFragment.findNavController(this).navigate(R.id.action_newsFragment_to_newsDetail, bundleOf("news" to news))
    }

    override fun showIdleState() {
        super.showIdleState()
        // Ends a pull-to-refresh spinner started in setupUI together with the progress bar.
        this.requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefresView)?.isRefreshing = false
        this.requireView().findViewById<ProgressBar?>(R.id.progress)?.show(false)
    }

    override fun showLoadingState() {
        this.requireView().findViewById<ProgressBar?>(R.id.progress)?.show(true)
    }

    override fun observerData() {
        fragmentViewModel.categoryList.observe(this, Observer<List<NewsCategory>> { list ->
            updateCategories(list)
        })

        fragmentViewModel.homeNews.observe(this, Observer<List<GroupNews>?> { list ->
            updateNews(list)
        })

        fragmentViewModel.widthHighLightNews.observe(this, Observer<Int> { width ->
            homeNewsAdapter.widthItem = width
        })

        fragmentViewModel.allNewsData.observe(this, Observer<List<OMNews>> { list ->
            updateNewList(list)
        })

        // A null value is treated as true, so rvNews falls back to the grouped home adapter.
        fragmentViewModel.listHomeNews.observe(this, Observer { home ->
            changeAdapter(home ?: true )
        })
    }

    private fun updateNewList(news: List<OMNews>?) {
        // A null list clears the flat adapter instead of leaving old items.
        newsAdapter.allNews = news ?: listOf() 
    }

    private fun changeAdapter(home: Boolean) {
        if(home){
            this.requireView().findViewById<RecyclerView>(R.id.rvNews).adapter = homeNewsAdapter
        } else {
            this.requireView().findViewById<RecyclerView>(R.id.rvNews).adapter = newsAdapter
        }
    }

    private fun updateNews(homeNews: List<GroupNews>?) {
        // The width is set before the groups reach the adapter. When the fragment is started,
        // LiveData setValue delivers it to the widthHighLightNews observer at once, so the items
        // are laid out with the new width.
        checkHighLightWidthSpace(homeNews)
        homeNewsAdapter.groupListNews = homeNews ?: listOf() 
    }

    private fun checkHighLightWidthSpace(homeNews: List<GroupNews>?) {
        homeNews?.let {
            // Check if there is a highlight
            if( homeNews.size > 0) {
                val firstGroup = homeNews[0]
                // If the first group is not EVIDENCE nothing is written, and items keep the
                // previously set width.
                if (firstGroup.type == TypeGroupNews.EVIDENCE) {
                    // A missing news list counts as 0, so it takes the single-highlight branch.
                    val views = firstGroup.news?.size?:0
                    if(views > 1) {
                        // Several highlights share the row, so they use the base width, e.g. 1008
                        // px on a 1080 px screen.
                        fragmentViewModel.widthHighLightNews.value = widthNews
                    } else {
                        val marginNews = resources.getDimensionPixelSize(R.dimen.margin_news_width)
                        // A lone highlight spans the screen minus one margin, e.g. 1080 - 24 =
                        // 1056 px.
                        fragmentViewModel.widthHighLightNews.value = (getDisplayWidth() - marginNews)
                    }
                }
            } else {
                // No groups: highlight width is the full display width
                fragmentViewModel.widthHighLightNews.value = getDisplayWidth()
            }
        }
    }

    private fun updateCategories(newsCategoryList: List<NewsCategory>) {
        // Replaces the strip's whole list with what the view model last emitted.
        newsCategoryAdapter.newsCategories = newsCategoryList
    }
}

/*
 * Shows the academy news screen. It styles the status bar, wires the toolbar icons and
 * pull-to-refresh, and sets up a horizontal category strip and a vertical news list whose clicks
 * are forwarded to AcademyViewModel. The view model's LiveData drives the screen back through
 * observerData: it fills the adapters, sets the highlight item width and chooses which adapter
 * rvNews shows. NewsEvents from the view model become navigation actions. widthNews is computed in
 * initFragment and read later when news arrives, so it stays 0 until initFragment has run.
 */
package com.norsara.app.community.ui.academy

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

class AcademyFragment: BaseFragment<NewsState, NewsEvents>() {

    /**
     * Item width in pixels for the home news adapter: display width minus three news margins. It
     * is also the highlight width when the first evidence group holds more than one item.
     */
    private var widthNews: Int = 0

    /**
     * Host activity cast to IMainActivityListener; it stays null when the activity does not
     * implement that interface, and then the calls in onResume are skipped.
     */
    private var iMainActivityListener : IMainActivityListener? = null

    /**
     * Created on first access through the injected factory and stored in this fragment's
     * ViewModelStore, so the same instance is returned for as long as that store lives.
     */
    private val fragmentViewModel: AcademyViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factoryAcademyViewModels()).get(AcademyViewModel::class.java)
    }

    override fun provideBaseViewModel(): BaseViewModel<NewsState, NewsEvents> = fragmentViewModel

    override fun getLayoutRes(): Int = R.layout.fragment_news

    /**
     * The adapters start empty and get their data later from the observers; rvNews switches
     * between homeNewsAdapter and newsAdapter.
     */
    private val newsCategoryAdapter by lazy { NewsCategoryAdapter(emptyList()) }

    private val homeNewsAdapter by lazy { HomeNewsAdapter(emptyList()) }

    private val newsAdapter by lazy { NewsAdapter(emptyList()) }

    override fun setupUI() {
        activity?.window?.apply {
            // The window must draw system bar backgrounds for the statusBarColor below to take
            // effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor((this@AcademyFragment.activity as Context), R.color.extrastatus)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresView)?.apply {
            // Pull-to-refresh asks the view model to reload; showIdleState clears the spinner
            // again.
            setOnRefreshListener {
                fragmentViewModel.refresh()
            }
        }

        FireBaseAnalyticsUtils.trackScreen(activity, "Academy")

        requireView().findViewById<ImageView>(R.id.ivLogo)?.apply {
            setImageResource(R.drawable.ic_logo_academy)
        }

        requireView().findViewById<ImageView>(R.id.ivExtra)?.let {
            it.setOnClickListener {
                NavHostFragment.findNavController(this).navigate(R.id.action_academyFragment_to_extraFragment)
            }
        }

        requireView().findViewById<ImageView>(R.id.ivFavorites)?.let {
            it.setOnClickListener {
                NavHostFragment.findNavController(this).navigate(R.id.action_academyFragment_to_favoritesFragment)
            }
        }

        requireView().findViewById<ImageView>(R.id.ivSearch)?.let {
            it.setOnClickListener {
                // Tags the search with section academy, the same bundle the ShowSearch event
                // sends.
                NavHostFragment.findNavController(this).navigate(R.id.action_academyFragment_to_Search, bundleOf(
                    "section" to "academy"
                ))
            }
        }
    }

    override fun initFragment() {
        setupHomeNewsAdapter()
        setupCategories()

        requireView().findViewById<ShimmerLayout>(R.id.shimmerLayout)?.apply {
            startShimmerAnimation()
        }

        // For example, a 1080px display with a 16px margin gives 1080 - 48 = 1032px. The value is
        // set directly on the adapter so items have a width before any highlight width is
        // observed.
        widthNews = getDisplayWidth() - resources.getDimensionPixelSize(R.dimen.margin_news_width) * 3
        homeNewsAdapter.widthItem = widthNews

        // init model
        fragmentViewModel.startModelNews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iMainActivityListener = (activity as? IMainActivityListener)
    }

    override fun onResume() {
        super.onResume()
        iMainActivityListener?.showBottomBar()
        iMainActivityListener?.setAcademy()
        
        // Requests fresh news each time the fragment resumes, not only on first creation.
        fragmentViewModel.updateNews()
    }

    private fun setupHomeNewsAdapter() {

        requireView().findViewById<RecyclerView>(R.id.rvNews)?.apply {
            layoutManager = LinearLayoutManager(activity?.applicationContext, RecyclerView.VERTICAL, false)
        }

        requireView().findViewById<RecyclerView>(R.id.rvNews)?.adapter = homeNewsAdapter

        // The position is unused; the view model receives the news item, or the group for
        // show-all.
        homeNewsAdapter.onActionClickListener = { newsItem, position ->
            fragmentViewModel.onSelectNews(newsItem)
        }

        homeNewsAdapter.onActionShowAllClickListener = { groupNews, position ->
            fragmentViewModel.onSelectShowAll(groupNews)
        }
    }

    private fun setupCategories() {
        requireView().findViewById<RecyclerView>(R.id.rvCategories)?.apply {
            layoutManager = LinearLayoutManager(activity?.applicationContext, RecyclerView.HORIZONTAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.rvCategories)?.adapter = newsCategoryAdapter

        requireView().findViewById<RecyclerView>(R.id.rvCategories)?.setHasFixedSize(true)

        // Categories are selected by index, which refers to the list last delivered through
        // categoryList.
        newsCategoryAdapter.onActionClickListener = { newsCategory, position ->
            fragmentViewModel.onSelectCategory(position)
        }
    }

    /**
     * If the fragment has no activity, the metrics keep their defaults and the width returned is
     * 0.
     */
    fun getDisplayWidth(): Int {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    override fun handleEvent(event: NewsEvents) {
        when (event) {
            is NewsEvents.OnLoadContent -> {
                // Content has loaded, so the shimmer placeholder is hidden and its animation
                // stopped.
                stopPlayShimmer(false)
            }
            is NewsEvents.ShowSearch -> {
                NavHostFragment.findNavController(this).navigate(R.id.action_academyFragment_to_Search, bundleOf(
                    "section" to "academy"
                ))
            }
            is NewsEvents.ShowAll -> {
                // The event's type tells the show-all screen which group to list; section keeps
                // the academy context.
                NavHostFragment.findNavController(this).navigate(R.id.action_academy_to_ShowAll, bundleOf(
                    "type" to event.type,
                    "section" to "academy"))
            }
            is NewsEvents.OpenDetail -> {
                openDetail(event.news)
            }
        }
    }

    /**
     * The flag is passed to show; true then starts the animation and false stops it.
     */
    private fun stopPlayShimmer(visibility: Boolean) {
        requireView().findViewById<ShimmerLayout>(R.id.shimmerLayout)?.show(visibility)
        if(visibility){
            requireView().findViewById<ShimmerLayout>(R.id.shimmerLayout)?.startShimmerAnimation()
        }else{
            requireView().findViewById<ShimmerLayout>(R.id.shimmerLayout)?.stopShimmerAnimation()
        }

    }

    private fun openDetail(news: OMNews) {
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_academyragment_to_newsDetail, bundleOf("news" to news))
    }

    override fun handleState(state: NewsState) {
    }

    override fun showIdleState() {
        super.showIdleState()
        // Ends the pull-to-refresh spinner and hides the progress bar once the view model reports
        // idle.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresView)?.isRefreshing = false
        requireView().findViewById<ProgressBar>(R.id.progress)?.show(false)
    }

    override fun showLoadingState() {
        requireView().findViewById<ProgressBar>(R.id.progress)?.show(true)
    }

    override fun observerData() {
        fragmentViewModel.categoryList.observe(this, Observer {
            updateCategories(it)
        })
        fragmentViewModel.homeNews.observe(this, Observer {
            updateNews(it)
        })

        // Width changes go straight to the adapter; checkHighLightWidthSpace writes this LiveData
        // just before the list is handed over.
        fragmentViewModel.widthHighLightNews.observe(this, Observer {
            homeNewsAdapter.widthItem = it
        })


        fragmentViewModel.allNewsData.observe(this, Observer {
            updateNewList(it)
        })

        fragmentViewModel.listHomeNews.observe(this, Observer {
            // A null value counts as home, so the grouped adapter is the default.
            changeAdapter(it ?: true)
        })
    }

    private fun updateNewList(news: List<OMNews>?) {
        // A null list clears the flat adapter.
        newsAdapter.allNews = news ?: emptyList()
    }

    /**
     * Both adapters keep their data while detached, so switching back shows the last lists without
     * reloading.
     */
    private fun changeAdapter(home: Boolean) {
        if (home) {
            requireView().findViewById<RecyclerView>(R.id.rvNews).adapter = homeNewsAdapter
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvNews).adapter = newsAdapter
        }
    }

    private fun updateNews(homeNews: List<GroupNews>?) {
        // Width is set first because setValue on the main thread notifies active observers at
        // once, so the adapter has its width before it receives the groups.
        checkHighLightWidthSpace(homeNews)
        homeNewsAdapter.groupListNews = homeNews ?: emptyList()
    }

    /**
     * A null list changes nothing here.
     */
    private fun checkHighLightWidthSpace(homeNews: List<GroupNews>?) {
        if (homeNews != null) {
            if (homeNews.isNotEmpty()) {
                // A first group that is not EVIDENCE leaves the highlight width unchanged.
                if (homeNews[0].type == TypeGroupNews.EVIDENCE) {
                    // The elvis binds tighter than >, so a null news list counts as 0. More than
                    // one item uses widthNews (1032 in the example above); zero or one item uses
                    // display width minus a single margin (1080 - 16 = 1064).
                    when (homeNews[0].news?.size ?: 0 > 1) {
                        true -> fragmentViewModel.widthHighLightNews.value = widthNews
                        false -> {
                            val rightMargin = resources.getDimensionPixelSize(R.dimen.margin_news_width)
                            fragmentViewModel.widthHighLightNews.value =
                                getDisplayWidth() - rightMargin
                        }
                    }
                }
            } else {
                // An empty list gets the full display width.
                fragmentViewModel.widthHighLightNews.value = getDisplayWidth()
            }
        }
    }

    private fun updateCategories(newsCategoryList: List<NewsCategory>) {
        newsCategoryAdapter.newsCategories = newsCategoryList
    }
}

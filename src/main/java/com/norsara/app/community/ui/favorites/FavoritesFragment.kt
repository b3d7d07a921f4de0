/*
 * Shows the user's favorite news in a vertical list, with a shimmer placeholder while content
 * loads, pull-to-refresh, an empty-state view and navigation to a news detail screen. The view
 * model is built lazily through the injector's factory and handed to the base class. Taps in the
 * adapter go to the view model, which answers with events handled in handleEvent. The
 * favoritesNews LiveData feeds the adapter, and onResume asks the view model to update news each
 * time the screen comes back. Most view access uses view!!, so these methods need the fragment's
 * view to exist.
 */
package com.norsara.app.community.ui.favorites

import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.ui.FavoritesEvents
import com.norsara.app.community.ui.FavoritesState
import com.norsara.app.community.ui.adapters.NewsAdapter
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.main.IMainActivityListener
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils
import kotlinx.android.synthetic.main.fragment_favorites.view.*

class FavoritesFragment : BaseFragment<FavoritesState, FavoritesEvents>() {

    override fun getLayoutRes(): Int = R.layout.fragment_favorites

    private var iMainActivityListener: IMainActivityListener? = null

    // Created on first access, scoped to this fragment, using the view-model factory from
    // Injector.
    private val fragmentViewModel: FavoritesViewModel by lazy {
        ViewModelProviders.of(
            this,
            Injector.get().factoryFavoritesViewModels()
        )[FavoritesViewModel::class.java]
    }

    // Starts with an empty list; updateNews replaces the list whenever favoritesNews emits.
    private val newsAdapter: NewsAdapter by lazy { NewsAdapter(emptyList()) }

    override fun provideBaseViewModel(): BaseViewModel<FavoritesState, FavoritesEvents> =
        fragmentViewModel

    override fun setupUI() {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect.
        activity?.let { activity ->
            activity.window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(activity, R.color.mainstatus)
            }
        }

        view!!.rvNews?.layoutManager =
            LinearLayoutManager(activity?.applicationContext, RecyclerView.VERTICAL, false)

        view!!.rvNews?.adapter = newsAdapter
        // The second lambda argument is ignored; the view model decides the outcome, for example
        // by emitting OpenDetail.
        newsAdapter.onActionClickListener = { news, _ ->
            fragmentViewModel.onSelectNews(news)
        }

        // Pulling reloads favorites; showLoadingState then clears the swipe spinner and shows the
        // progress view in its place.
        view!!.swipeRefresView?.setOnRefreshListener {
            fragmentViewModel.loadFavorites()
        }

        FireBaseAnalyticsUtils.trackScreen(activity, "Preferiti")

        // Both back buttons navigate up.
        view!!.ivBackButton?.setOnClickListener {
            findNavController().navigateUp()
        }
        view!!.ivBack?.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Safe cast, so this is null when the host activity does not implement the interface, and
        // onResume then skips hiding the bottom bar.
        iMainActivityListener = activity as? IMainActivityListener

    }

    override fun initFragment() {
        fragmentViewModel.startLoadData()

        // The shimmer stays visible until an OnLoadContent event stops it.
        view!!.shimmerLayout?.show(true)
        view!!.shimmerLayout?.startShimmerAnimation()
    }

    override fun observerData() {
        // The fragment itself is the lifecycle owner, so updates arrive only while it is active.
        fragmentViewModel.favoritesNews.observe(this, Observer(::updateNews))
    }

    override fun showIdleState() {
        super.showIdleState()

        view!!.progress?.show(false)
    }

    override fun showLoadingState() {
        view!!.swipeRefresView?.isRefreshing = false

        view!!.progress?.show(true)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only on first creation.
        iMainActivityListener?.hideBottomBar()

        fragmentViewModel.updateNews()
    }

    private fun updateNews(news: List<OMNews>?) {
        // A null list becomes empty, so the adapter never receives null.
        newsAdapter.allNews = news ?: emptyList()
    }

    // State is ignored; this screen reacts to events only.
    override fun handleState(state: FavoritesState) {}

    override fun handleEvent(event: FavoritesEvents) {
        when(event) {
            is FavoritesEvents.HideEmpty -> view!!.clEmpty?.show(false)
            is FavoritesEvents.ShowEmpty -> view!!.clEmpty?.show(true)
            is FavoritesEvents.OpenDetail -> openDetail(event.news)
            is FavoritesEvents.OnLoadContent -> stopPlayShimmer(false)
        }
    }

    // When show is true the shimmer is shown and started, otherwise hidden and stopped;
    // handleEvent only ever passes false.
    private fun stopPlayShimmer(show: Boolean) {
        view!!.shimmerLayout?.show(show)

        if (show) {
            view!!.shimmerLayout?.startShimmerAnimation()
        } else {
            view!!.shimmerLayout?.stopShimmerAnimation()
        }
    }

    private fun openDetail(news: OMNews) {
        // The news goes under the key "news", the same key FavoritesFragmentDirections writes.
        NavHostFragment.findNavController(this).navigate(
            R.id.action_favoritesFragment_newsDetail,
            bundleOf("news" to news)
        )
    }

}

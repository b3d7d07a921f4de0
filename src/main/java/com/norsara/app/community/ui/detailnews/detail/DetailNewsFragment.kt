/*
 * Shows the detail screen for one news item. On each resume the news from the navigation arguments
 * goes to the view model, and the view model answers with events that either fill the views or
 * open a comment screen. Taps on the comment and heart views are forwarded to the view model. Its
 * favourite-in-progress flag switches the heart off and shows a spinner. The activity listener is
 * captured in onActivityCreated and used in onResume to hide the bottom bar.
 */
package com.norsara.app.community.ui.detailnews.detail

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.method.LinkMovementMethod

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.norsara.app.commonservice.show
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.ui.DetailNewsPageEvent
import com.norsara.app.community.ui.DetailNewsPageState
import com.norsara.app.community.ui.GlideApp
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.main.IMainActivityListener
import com.norsara.app.data.analitycs.FireBaseAnalyticsUtils

import it.moonnly.app.commonsservices.fromHtml

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import kotlinx.android.synthetic.main.fragment_detail.*

class DetailNewsFragment : BaseFragment<DetailNewsPageState, DetailNewsPageEvent>() {

    // Created on first use from the factory supplied by Injector; later reads return the same
    // instance.
    private val fragmentViewModel: DetailPageNewsViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factoryDetailPageNewsViewModels())
            .get(DetailPageNewsViewModel::class.java)
    }
    val args: DetailNewsFragmentArgs by navArgs()
    // Stays null when the host activity does not implement IMainActivityListener, so the
    // bottom-bar call in onResume is then skipped.
    private var iMainActivityListener: IMainActivityListener? = null

    override fun getLayoutRes(): Int = R.layout.fragment_detail

    override fun provideBaseViewModel(): BaseViewModel<DetailNewsPageState, DetailNewsPageEvent> {
        return fragmentViewModel
    }

    override fun setupUI() {
        tvShowAllComment?.setOnClickListener { fragmentViewModel.onSelectAllComment() }
        ivBallonCommment?.setOnClickListener { fragmentViewModel.onSelectWriteComment() }
        tvLeaveComment?.setOnClickListener { fragmentViewModel.onSelectWriteComment() }
        ivHeartAction?.setOnClickListener { fragmentViewModel.onSelectFavorite() }
        ivBack?.setOnClickListener { findNavController().navigateUp() }
    }

    override fun observerData() {
        // Only a value of true counts as a favourite action in flight; false or null re-enables
        // the heart and hides the spinner, so taps cannot stack while a request runs.
        fragmentViewModel.beActionFavorite.observe(this, Observer {
            if (it == true) {
                ivHeartAction?.isEnabled = false
                progressFav?.show(true)
            } else {
                ivHeartAction?.isEnabled = true
                progressFav?.show(false)
            }
        })
    }

    // Left empty: screen content arrives through SetupDetail events rather than through state.
    override fun handleState(state: DetailNewsPageState) {}

    override fun showLoadingState() {
        progress?.show(true)
    }

    override fun showIdleState() {
        super.showIdleState()
        progress?.show(false)
    }

    // Both comment navigations send the news from the fragment arguments, not any data carried by
    // the event.
    override fun handleEvent(event: DetailNewsPageEvent) {

        if (event is DetailNewsPageEvent.ShowAllComments) {
            showAllComments(args.news)
        } else if (event is DetailNewsPageEvent.WriteComment) {
            showWriteComments(args.news)
        } else if (event is DetailNewsPageEvent.SetupDetail) {
            setupDetail(event)
        }

    }

    override fun onResume() {
        super.onResume()
        iMainActivityListener?.hideBottomBar()
        // Runs on every resume, so the view model receives the news again and an analytics
        // select-item event is logged each time the screen returns; with no news in the arguments,
        // neither happens.
        args.let {
            it.news?.let {news->
                fragmentViewModel.setDataNews(news)
                val bundle = Bundle()
                bundle.putString("item_id", news.id)
                bundle.putString("item_name", news.title)
                bundle.putString("content_type", "news")
                FireBaseAnalyticsUtils.selectItem(activity, bundle)
            }
        }
    }

    // The three comment-leave views are first shown and then set from commentsEnabled at the end,
    // so the later call wins: with commentsEnabled false they end up hidden.
    private fun setupDetail(it: DetailNewsPageEvent.SetupDetail) {
        it.image?.let {
            loadNewsImage(it)
        }

        scrollContent?.show(true)
        tvDate?.text = it.dataNews
        tvTitle?.text = it.title
        tvCategory?.text = it.category
        tvCommentsCounter?.text = it.counterComments
        tvFavoriteCounter?.text = it.counterFav
        tvShowAllComment.show(it.showAll)
        tvBody?.text = fromHtml(it.body)
        // Makes links inside the HTML body respond to taps.
        tvBody.movementMethod = LinkMovementMethod.getInstance()
        ivHeartAction?.setImageResource(if (it.isFavorite) R.drawable.heart_detail_fav else R.drawable.heart_detail_nofav)
        ivHeartAction?.show(true)
        ivComment?.show(true)
        tvShowAllComment?.show(it.showAll)
        ivBallonCommment?.show(true)
        ivCommentLeave?.show(true)
        tvLeaveComment?.show(true)
        ivHeart?.show(true);
        // SRC_ATOP tints the back arrow's visible pixels with the colour and keeps its transparent
        // areas.
        ivBack?.setColorFilter(
            ContextCompat.getColor(context!!, R.color.bluom),
            PorterDuff.Mode.SRC_ATOP
        )
        tvLeaveComment?.show(it.commentsEnabled)
        ivCommentLeave?.show(it.commentsEnabled)
        ivBallonCommment?.show(it.commentsEnabled)
    }

    private fun loadNewsImage(imageUrl: String) {
        // Falls back to 0 when there is no context, which leaves the corners square.
        val imageRadius = context?.resources?.getDimensionPixelSize(R.dimen.corner_radius_image_news_detail)?:0
        // CenterCrop runs before rounding, so the corners are cut from the cropped image; only the
        // bottom corners are rounded, with no margin.
        GlideApp
            .with(ivImageDetail)
            .load(imageUrl)
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(
                    imageRadius,
                    0,
                    RoundedCornersTransformation.CornerType.BOTTOM
                )
            )
            .into(ivImageDetail)

        ivGradient?.show(true)
    }


    // The news goes under the key "news" and may be null.
    private fun showAllComments(news: OMNews?) {
        NavHostFragment.findNavController(this).navigate(
            R.id.action_detailNewsFragment_to_AllCommentsByNewsFragment,
            bundleOf("news" to news)
        )
    }

    private fun showWriteComments(news: OMNews?) {
        NavHostFragment.findNavController(this).navigate(
            R.id.action_detailNewsFragment_to_writeCommentFragment,
            bundleOf("news" to news)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iMainActivityListener = activity as? IMainActivityListener
    }

}

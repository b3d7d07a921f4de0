/*
 * Shows a list of OMNews in a RecyclerView, where each item's typeSpace picks its row: LITTLESPACE
 * and SPACE get an empty item_space row, and every other value gets a news card from
 * item_last_news. Assigning allNews redraws the whole list. onBindViewHolder fills each row
 * through its holder's bindItems and, for NOSPACE rows only, passes taps to onActionClickListener
 * with the item and its position.
 */
package com.norsara.app.community.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norsara.app.community.R
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.TypeSpace
import com.norsara.app.community.ui.GlideApp

import kotlin.properties.Delegates

class NewsAdapter(news: List<OMNews> = emptyList()) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {

    /**
     * Every assignment, even of an equal list, calls notifyDataSetChanged and rebinds all rows;
     * changes made inside the list object itself do not notify.
     */
    var allNews: List<OMNews> by Delegates.observable(news) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * While this is null, taps on news rows do nothing.
     */
    var onActionClickListener: ((OMNews, Int) -> Unit)? = null

    var TYPE_SPACE: Int = 0
        private set
    val TYPE_SPACE_FAVORITE: Int = 2
    val TYPE_NEWS: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {

        // Both space types use the base holder, whose bindItems returns the row unchanged.
        if (viewType == TypeSpace.LITTLESPACE.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_space, parent, false)
            return NewsViewHolder(view)
        }

        if (viewType == TypeSpace.SPACE.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_space, parent, false)
            return NewsViewHolder(view)
        }

        if (viewType == TypeSpace.NOSPACE.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_last_news, parent, false)
            return LastNewsViewHolder(view)
        }

        // A typeSpace value not matched above also gets a news card, but onBindViewHolder attaches
        // no tap listener to it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_last_news, parent, false)
        return LastNewsViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return allNews[position].typeSpace.value
    }

    override fun getItemCount(): Int {
        return allNews.size
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val finalView = holder.bindItems(allNews[position])

        // The position is captured when the row is bound, and the item is read from allNews only
        // when the tap happens.
        if(getItemViewType(position) == TypeSpace.NOSPACE.value) {
            finalView.setOnClickListener {
                onActionClickListener?.invoke(allNews[position], position)
            }
        }
    }

    open class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bindItems(item: OMNews): View {
            return itemView
        }
    }

    class LastNewsViewHolder(itemView: View) : NewsViewHolder(itemView) {

        var tvCommentsCounter: TextView = itemView.findViewById(R.id.tvCommentsCounter)
        var tvFavoriteCounter: TextView = itemView.findViewById(R.id.tvFavoriteCounter)
        var ivHeart: ImageView = itemView.findViewById(R.id.ivHeart)
        var tvDate: TextView = itemView.findViewById(R.id.tvDate)
        var tvCategory: TextView = itemView.findViewById(R.id.tvCategory)
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        var ivImageNews: ImageView = itemView.findViewById(R.id.ivImageNews)

        /**
         * The corner radius in pixels is read from the dimension resource once per holder and
         * reused on every bind.
         */
        val radius: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.corner_radius_image_news);

        override fun bindItems(item: OMNews): View {

            tvCommentsCounter.text = item.totalComments
            tvFavoriteCounter.text = item.totalFavorites

            tvTitle.text = item.title
            tvDate.text = item.dataNews
            // A null or empty categories list shows empty text; otherwise only the first category
            // is shown.
            tvCategory.text = if (item.categories?.isNotEmpty() == true) item.categories?.first() ?: "" else ""

            // Both branches set a drawable, so a recycled row never keeps the previous item's
            // heart state.
            ivHeart.setBackgroundResource(if (item.isFavorite) R.drawable.ic_heart_filled else R.drawable.ic_cuore)

            // Uses thumb only when hasThumb is exactly true, and falls back to image when it is
            // false or null; the picture is cropped to fill the view before its corners are
            // rounded.
            GlideApp.with(ivImageNews)
                .load(if (item.hasThumb == true) item.thumb else item.image)
                .transform(CenterCrop(), RoundedCorners(radius))
                .into(ivImageNews)

            return itemView
        }
    }
}

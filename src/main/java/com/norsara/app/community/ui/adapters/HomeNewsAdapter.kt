/*
 * Shows news as a two-level RecyclerView list: each outer row is one news group with a title, a
 * "show all" link and a nested list of that group's news. The nested list depends on the group
 * type. LAST groups get a vertical NewsAdapter, and EVIDENCE groups get a horizontal
 * HighLightNewsAdapter whose cards can be given a fixed width. Item clicks inside a nested list
 * reach the outer adapter's onActionClickListener. "Show all" reports the group type and row
 * position. Assigning a new list to groupListNews or allNews redraws the whole list.
 */
package com.norsara.app.community.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.models.GroupNews
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.TypeGroupNews
import com.norsara.app.community.ui.GlideApp

import kotlin.properties.Delegates

class HomeNewsAdapter(groups: List<GroupNews> = emptyList()) :
    RecyclerView.Adapter<HomeNewsAdapter.ViewHolderNews>() {

    /**
     * Passed to each nested adapter when its row binds, so setting it later affects only rows
     * bound afterwards.
     */
    var onActionClickListener: ((OMNews, Int) -> Unit)? = null
    var onActionShowAllClickListener: ((TypeGroupNews, Int) -> Unit)? = null
    /**
     * Any assignment, even of the same list, calls notifyDataSetChanged; changing the list in
     * place does not.
     */
    var groupListNews: List<GroupNews> by Delegates.observable(groups) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * Copied into the highlight adapter when an EVIDENCE row binds; null keeps the card width from
     * the inflated layout.
     */
    var widthItem: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderNews {
        val inflater = LayoutInflater.from(parent.context)
        val viewRow = inflater.inflate(R.layout.item_group_news, parent, false)
        return ViewHolderNews(viewRow)
    }

    override fun getItemCount(): Int {
        return groupListNews.size
    }

    /**
     * Each bind builds a new nested adapter and layout manager, so a recycled row starts its inner
     * list fresh.
     */
    override fun onBindViewHolder(holder: ViewHolderNews, position: Int) {
        val item = groupListNews[position]
        holder.bindItems(item)
        holder.tvShowAll.setOnClickListener {
            // Reports the group's type together with the row position captured at this bind.
            onActionShowAllClickListener?.invoke(item.type, position)
        }
        // Other group types bind only the title and the show-all link.
        when (item.type) {
            TypeGroupNews.LAST -> {
                val adapter = NewsAdapter()
                with(holder.rvAllNews) {
                    layoutManager = LinearLayoutManager(holder.itemView.context)
                    this.adapter = adapter
                    setHasFixedSize(true)
                }
                adapter.allNews = item.news ?: emptyList()
                adapter.onActionClickListener = onActionClickListener
            }
            TypeGroupNews.EVIDENCE -> {
                val adapter = HighLightNewsAdapter()
                with(holder.rvAllNews) {
                    layoutManager = LinearLayoutManager(
                        holder.itemView.context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    // Set before allNews is assigned below, because that assignment triggers the
                    // binds that read the width.
                    adapter.widthItem = widthItem
                    this.adapter = adapter
                    setHasFixedSize(true)
                }
                // A null news list becomes empty, so the row shows no cards.
                adapter.allNews = item.news ?: emptyList()
                adapter.onActionClickListener = onActionClickListener
            }
            else -> Unit
        }
    }

    class ViewHolderNews(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvShowAll: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tvShowAll)
        }
        val tvGroupHLTitle: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tvGroupHLTitle)
        }

        val rvAllNews: RecyclerView by lazy {
            itemView.findViewById<RecyclerView>(R.id.rvAllNews)
        }

        /**
         * Returns itemView through apply, so a caller can chain on the row view.
         */
        fun bindItems(item: GroupNews) = itemView.apply {
            tvGroupHLTitle.text = item.title
        }
    }

    class HighLightNewsAdapter(news: List<OMNews> = emptyList()) :
        RecyclerView.Adapter<HighLightNewsAdapter.HighLightNewsViewHolder>() {

        var onActionClickListener: ((OMNews, Int) -> Unit)? = null
        var widthItem: Int? = null
        var allNews: List<OMNews> by Delegates.observable(news) { _, _, _ ->
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighLightNewsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewRow = inflater.inflate(R.layout.item_hl_news, parent, false)
            return HighLightNewsViewHolder(viewRow)
        }

        override fun getItemCount(): Int {
            return allNews.size
        }

        override fun onBindViewHolder(holder: HighLightNewsViewHolder, position: Int) {
            // Copying to a local val lets the null check smart-cast a mutable property.
            val localWidth = widthItem
            if (localWidth != null) {
                if (allNews.size >= 1) {
                    // layoutParams.width is in pixels, so widthItem is used as a pixel width; the
                    // holder's existing params are changed in place.
                    holder.clRootItem.layoutParams.width = localWidth
                }
            }
            // bindItems returns itemView, so the whole card is the click target; at click time the
            // item is read again from allNews at the bound position.
            holder.bindItems(allNews[position]).setOnClickListener {
                onActionClickListener?.invoke(allNews[position], position)
            }
        }

        class HighLightNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            /**
             * Looked up once per holder and reused on every image load as the corner radius in
             * pixels.
             */
            val radius = itemView.context.resources
                .getDimensionPixelSize(R.dimen.corner_radius_image_news)

            var ivImageNews: ImageView = itemView.findViewById(R.id.ivImageNews)
            val clRootItem: ConstraintLayout by lazy {
                itemView.findViewById<ConstraintLayout>(R.id.clRootItem)
            }
            var tvCategory: TextView = itemView.findViewById(R.id.tvCategory)
            var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

            fun bindItems(
                item: OMNews
            ) = itemView.apply {
                // Glide applies the transforms in order, so the image is first cropped to fill the
                // view and then the cropped bitmap's corners are rounded.
                GlideApp.with(ivImageNews)
                    .load(item.image)
                    .transform(CenterCrop(), RoundedCorners(radius))
                    .into(ivImageNews)
                tvTitle.text = item.title
                // The title stays hidden when the item's hideText flag is set.
                tvTitle.show(!item.hideText)
                // Only the first category is shown; a null or empty list gives a blank label.
                tvCategory.text = item.categories?.firstOrNull() ?: ""
            }
        }
    }
}

/*
 * Displays search results as a vertical list of titled groups, each group row holding its own
 * nested RecyclerView of news items. Assigning groupListNews redraws the whole outer list.
 * onBindViewHolder sets the group title through the view holder, then, for LAST and EVIDENCE
 * groups, plugs a fresh NewsAdapter into the nested list and hands it the group's news and the
 * shared item click listener. Because the listener is copied into each nested adapter when a row
 * is bound, it should be set before rows are bound for clicks to reach the nested items.
 */
package com.norsara.app.community.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsara.app.community.R
import com.norsara.app.community.models.GroupNews
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.TypeGroupNews
import kotlin.properties.Delegates

class SearchNewsAdapter(groups: List<GroupNews> = emptyList()) :
    RecyclerView.Adapter<SearchNewsAdapter.ViewHolderNews>() {

    /**
     * Passed on to every nested NewsAdapter created in onBindViewHolder; the reference is copied
     * at bind time, so replacing it later only reaches rows bound afterwards.
     */
    var onActionClickListener: ((OMNews, Int) -> Unit)? = null
    var onActionShowAllClickListener: ((TypeGroupNews, Int) -> Unit)? = null

    /**
     * Every assignment, even of an equal list, triggers a full notifyDataSetChanged; the value
     * passed to the constructor is the starting list and triggers nothing.
     */
    var groupListNews: List<GroupNews> by Delegates.observable(groups, { _, _, _ ->
        notifyDataSetChanged()
    })


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderNews {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_group_search, parent, false)

        return ViewHolderNews(view)
    }

    override fun getItemCount() = groupListNews.size

    override fun onBindViewHolder(holder: ViewHolderNews, position: Int) {
        val news = groupListNews[position]
        holder.bindItems(news)

        // Any other group type only gets its title and leaves the nested list as it was.
        when (news.type) {
            TypeGroupNews.LAST -> {
                val adapter = NewsAdapter()

                holder.rvAllNews.apply {
                    layoutManager =
                        LinearLayoutManager(
                            holder.itemView.context,
                            RecyclerView.VERTICAL,
                            false
                        )
                    this.adapter = adapter
                    setHasFixedSize(true)
                }
                // A group whose news is null is shown with an empty nested list.
                adapter.allNews = news.news ?: emptyList()
                adapter.onActionClickListener = onActionClickListener
            }

            TypeGroupNews.EVIDENCE -> {
                val adapter = NewsAdapter()

                holder.rvAllNews.apply {
                    layoutManager =
                        LinearLayoutManager(
                            holder.itemView.context,
                            RecyclerView.VERTICAL,
                            false
                        )
                    this.adapter = adapter
                    setHasFixedSize(true)
                }
                adapter.allNews = news.news ?: emptyList()
                adapter.onActionClickListener = onActionClickListener
            }

            else -> {
            }
        }
    }

    class ViewHolderNews(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lazy lookups run findViewById once per holder, and recycled holders reuse the cached
         * views.
         */
        val tvGroupHLTitle by lazy { itemView.findViewById<TextView>(R.id.tvGroupHLTitle) }
        val rvAllNews by lazy { itemView.findViewById<RecyclerView>(R.id.rvAllNews) }

        fun bindItems(item: GroupNews) = itemView.apply {
            tvGroupHLTitle.text = item.title
        }
    }
}

/*
 * Shows news categories as a RecyclerView list of item_category rows, each styled by its selected
 * flag. Assigning newsCategories redraws every row. Each bound row passes taps to
 * onActionClickListener with the category and the position it was bound at.
 */
package com.norsara.app.community.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.norsara.app.community.R
import com.norsara.app.community.models.NewsCategory

import kotlin.properties.Delegates

class NewsCategoryAdapter (categories: List<NewsCategory> = emptyList()) : RecyclerView.Adapter<NewsCategoryAdapter.ViewHolder>() {

    /**
     * Any assignment triggers notifyDataSetChanged, which rebinds every row and so reapplies each
     * selected style.
     */
    var newsCategories: List<NewsCategory> by Delegates.observable(categories) { _, _, _ ->
        notifyDataSetChanged()
    }
    var onActionClickListener: ((NewsCategory, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return newsCategories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val finalView = holder.bindItems(newsCategories[position])

        // Each bind replaces the row's previous listener; while onActionClickListener is null,
        // taps do nothing.
        finalView.setOnClickListener {
            onActionClickListener?.invoke(newsCategories[position], position)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * These views are looked up on first access during bindItems, not when the holder is
         * created.
         */
        val tvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tvTitle) }
        val ivShadow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivShadow) }

        fun bindItems(item: NewsCategory): View {
            tvTitle.text = item.label

            // Both branches set the background and the text color, so a recycled row drops the
            // styling of the category it showed before.
            if(item.selected) {
                ivShadow.setBackgroundResource(R.drawable.shadowcat_select)
                tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            }
            else {
                ivShadow.setBackgroundResource(R.drawable.shadowcat)
                tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.bluom))
            }

            return itemView
        }
    }
}

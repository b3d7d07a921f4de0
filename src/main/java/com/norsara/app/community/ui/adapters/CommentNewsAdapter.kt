/*
 * Shows a list of comments in a RecyclerView, one inflated row per comment with its body, first
 * name and last name. Assigning allComments redraws every row, and tapping a row passes that
 * comment and its position to onActionClickListener.
 */
package com.norsara.app.community.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norsara.app.community.R
import com.norsara.app.data.models.OMComment

import kotlin.properties.Delegates

class CommentNewsAdapter(
    comments: List<OMComment> = emptyList()
) : RecyclerView.Adapter<CommentNewsAdapter.LastNewsViewHolder>() {

    /**
     * While this is null, taps on a row do nothing.
     */
    var onActionClickListener: ((OMComment, Int) -> Unit)? = null

    /**
     * Each assignment, even of the same list, calls notifyDataSetChanged. Changing the list's
     * contents without assigning it triggers nothing.
     */
    var allComments: List<OMComment> by Delegates.observable(comments) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LastNewsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_comment_news, parent, false)
        return LastNewsViewHolder(view)
    }

    override fun getItemCount() = allComments.size

    override fun onBindViewHolder(holder: LastNewsViewHolder, position: Int) {

        // bindItems returns the row's root view, so the whole row takes the click.
        holder.bindItems(allComments[position]).setOnClickListener {
            onActionClickListener?.invoke(allComments[position], position)
        }

    }

    class LastNewsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        var tvBody: TextView = itemView.findViewById(R.id.tvBody)
        var tvFirstName: TextView = itemView.findViewById(R.id.tvFistName)
        var tvLastName: TextView = itemView.findViewById(R.id.tvLasttName)

        fun bindItems(item: OMComment): View {
            tvBody.text = item.body
            tvFirstName.text = item.firstname
            tvLastName.text = item.lastname
            return itemView
        }
    }
}

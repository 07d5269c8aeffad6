/*
 * Lists MoreModel rows with a title and an optional subtitle, and turns each click into an action
 * chosen by the row's position. Positions 0, 1 and 4 navigate to other destinations, position 2
 * opens a share chooser with a store link as text, and position 3 opens an email composer. The
 * actions depend on order alone, so the submitted list must keep its items in that order.
 * MoreComparator decides which rows DiffUtil keeps or rebinds when a new list is submitted.
 */
package com.taldetor.iptv.adapters

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R

class MoreListAdapter :
    ListAdapter<MoreModel, MoreListAdapter.MoreViewHolder>(MoreComparator()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        return MoreViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        val more = getItem(position)
        holder.bind(more)
        holder.itemView.setOnClickListener { view ->
            when (position) {
                0 -> {
                    view.findNavController().navigate(R.id.action_moreFragment_to_inAppPurchaseFragment)
                }
                1 -> {
                    view.findNavController().navigate(R.id.action_moreFragment_to_settingFragment)
                }
                2 -> {
                    // The chooser makes the system ask which app receives the plain-text link
                    // instead of using a default.
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.taldetor.iptv"
                    )
                    shareIntent.type = "text/plain"
                    ContextCompat.startActivity(
                        view.context,
                        Intent.createChooser(
                            shareIntent,
                            view.context.getString(R.string.checkout_awesome_iptv)
                        ),
                        null
                    )
                }
                3 -> {
                    val to = Intent()
                    // ACTION_SENDTO with a "mailto:" URI limits the choice to apps that handle
                    // email.
                    to.action = Intent.ACTION_SENDTO
                    to.data = Uri.parse("mailto:")
                    // EXTRA_EMAIL takes an array of recipients, not a single string.
                    to.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mailhost.example"))
                    to.putExtra(Intent.EXTRA_SUBJECT, view.context.getString(R.string.feed_back_on_iptv))
                    ContextCompat.startActivity(
                        view.context,
                        Intent.createChooser(
                            to, null
                        ),
                        null
                    )
                }
                4 -> {
                    view.findNavController()
                        .navigate(R.id.action_moreFragment_to_aboutDialogFragment)
                }

            }
        }
    }

    class MoreViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val subtitleTextView: MaterialTextView = itemView.findViewById(R.id.subtitle_tv)

        fun bind(moreModel: MoreModel) {
            titleTextView.text = moreModel.title
            // Blank includes text made only of whitespace; GONE removes the subtitle's space so
            // the title stands alone.
            if (moreModel.subTitle.isBlank()) {
                subtitleTextView.visibility = View.GONE
            } else {
                subtitleTextView.visibility = View.VISIBLE
                // Both branches set visibility, because a recycled holder may have hidden the
                // subtitle for an earlier item.
                subtitleTextView.text = moreModel.subTitle
            }
        }


        companion object {
            fun create(parent: ViewGroup): MoreViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view: View = inflater.inflate(R.layout.recyclerview_item_more, parent, false)
                return MoreViewHolder(view)
            }
        }
    }

    class MoreComparator : DiffUtil.ItemCallback<MoreModel>() {
        override fun areItemsTheSame(oldItem: MoreModel, newItem: MoreModel): Boolean {
            // Compares identity, so a new but equal MoreModel counts as a different item and is
            // removed and reinserted rather than kept.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: MoreModel, newItem: MoreModel): Boolean {
            // Only title and subTitle are compared, so changes to any other field of MoreModel do
            // not trigger a rebind.
            return oldItem.title == newItem.title && oldItem.subTitle == newItem.subTitle
        }
    }
}

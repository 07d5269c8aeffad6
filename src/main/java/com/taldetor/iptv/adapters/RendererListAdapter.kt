/*
 * Lists libVLC renderer items and marks the one in currentItem with the accent color and a filled
 * cast icon. onBindViewHolder gives each row both its own item and the adapter's currentItem. A
 * tap reports the item to the listener, which decides what selecting it means. Assigning
 * currentItem redraws nothing; rows show the new selection only when they are bound again.
 */
package com.taldetor.iptv.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import org.videolan.libvlc.RendererItem

class RendererListAdapter(var currentItem: RendererItem?, val listener: RendererListItemListener) : ListAdapter<RendererItem, RendererListAdapter.RendererViewHolder>(RendererComparator()) {

    override fun onBindViewHolder(holder: RendererViewHolder, position: Int) {
        // This local shadows the currentItem property, so the next line uses this.currentItem for
        // the selected renderer.
        val currentItem = getItem(position)
        holder.bind(currentItem, this.currentItem)
        holder.itemView.setOnClickListener {
            listener.onClick(it, currentItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RendererViewHolder {
        return RendererViewHolder.create(parent)
    }

    class RendererViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val logoImageView: AppCompatImageView = itemView.findViewById(R.id.logo_iv)

        fun bind(rendererItem: RendererItem, currentItem: RendererItem?) {
            titleTextView.text = rendererItem.name
            // A row counts as selected when its name, type and displayName all equal those of
            // currentItem; when currentItem is null, every right-hand side is null.
            if(rendererItem.name == currentItem?.name && rendererItem.type == currentItem?.type && rendererItem.displayName == currentItem?.displayName) {
                titleTextView.setTextColor(titleTextView.context.getColor(R.color.accent))
                logoImageView.imageTintList = ColorStateList.valueOf(titleTextView.context.getColor(R.color.accent))
                logoImageView.setImageResource(R.drawable.ic_chromecast_fill)
            } else {
                // Both branches set the color, tint and icon, so a recycled holder never keeps a
                // previous row's highlight.
                titleTextView.setTextColor(titleTextView.context.getColor(R.color.primary))
                logoImageView.imageTintList = ColorStateList.valueOf(titleTextView.context.getColor(R.color.secondary))
                logoImageView.setImageResource(R.drawable.ic_chromecast)
            }
        }

        companion object {
            fun create(parent: ViewGroup): RendererViewHolder {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item_renderer, parent, false)
                return RendererViewHolder(view)
            }
        }
    }

    class RendererComparator : DiffUtil.ItemCallback<RendererItem>() {
        override fun areItemsTheSame(oldItem: RendererItem, newItem: RendererItem): Boolean {
            // Identity match: a rediscovered renderer object counts as a new item.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: RendererItem, newItem: RendererItem): Boolean {
            return oldItem.name == newItem.name && oldItem.type == newItem.type
        }
    }
}

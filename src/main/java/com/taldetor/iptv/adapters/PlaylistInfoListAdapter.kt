/*
 * Shows a playlist's details as rows of title and value text, one row per PlaylistInfo in the list
 * given at construction. The adapter never calls a notify method, so the rows match the list as
 * passed in. Each holder inflates the info row layout and fills its two text views on bind.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.models.PlaylistInfo

/**
 * The count and contents come straight from playlistInfos, so an empty list shows no rows at all.
 */
class PlaylistInfoListAdapter(private val playlistInfos: List<PlaylistInfo>) :
	RecyclerView.Adapter<PlaylistInfoListAdapter.PlaylistInfoViewHolder>() {
	
	class PlaylistInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
		private val valueTextView: MaterialTextView = itemView.findViewById(R.id.value_tv)
		
		companion object {
			fun create(parent: ViewGroup): PlaylistInfoViewHolder {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.recyclerview_item_playlist_info, parent, false)
				return PlaylistInfoViewHolder(view)
			}
		}
		
		/**
		 * Both text views are overwritten on every bind, which clears any text left by the
		 * previous item when a holder is recycled.
		 */
		fun bind(info: PlaylistInfo) {
			titleTextView.text = info.title
			valueTextView.text = info.value
		}
	}
	
	override fun getItemCount(): Int = playlistInfos.size
	
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): PlaylistInfoViewHolder {
		return PlaylistInfoViewHolder.create(parent)
	}
	
	override fun onBindViewHolder(holder: PlaylistInfoViewHolder, position: Int) {
		val item = playlistInfos[position]
		holder.bind(item)
	}
	
}

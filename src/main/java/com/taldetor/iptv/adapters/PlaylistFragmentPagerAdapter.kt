/*
 * Supplies ViewPager2 with pages from a fixed list of name and fragment pairs. The position
 * indexes that list both for the page fragment and for its display name.
 */
package com.taldetor.iptv.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PlaylistFragmentPagerAdapter(
	private val fragmentList: List<Pair<String, Fragment>>,
	parent: Fragment
) : FragmentStateAdapter(parent) {
	
	override fun createFragment(position: Int): Fragment {
		return fragmentList[position].second
	}
	
	override fun getItemCount(): Int {
		return fragmentList.size
	}
	
	fun getFragmentName(position: Int): String {
		return fragmentList[position].first
	}
}

/*
 * Shows a bottom sheet where the user picks how many hours the playlist or EPG cache is kept.
 * onCreate reads the mode from the arguments and builds a fixed option list, marking the option
 * that matches the stored value. onViewCreated sets the title and gives that list to the adapter.
 * The adapter calls back into onClick, which stores the chosen hours under the mode's key in the
 * package-named preferences file, closes the sheet and posts an empty result under
 * "DataChangeReqKey". The same file and keys are read in onCreate, so a saved choice shows as
 * selected the next time the sheet opens.
 */
package com.taldetor.iptv.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.CacheTime
import com.taldetor.iptv.adapters.CacheTimeListAdapter
import com.taldetor.iptv.adapters.CacheTimeListItemListener

class CacheTimeDialogFragment :
    BottomSheetDialogFragment(),
    CacheTimeListItemListener {
    private lateinit var titleTextView: MaterialTextView
    private lateinit var cacheTimeRecyclerView: RecyclerView
    private lateinit var adapter: CacheTimeListAdapter
    /**
     * Filled only in onCreate, which runs once per fragment instance, so a recreated view reuses
     * the same options and selection.
     */
    private val cacheTimes = mutableListOf<CacheTime>()
    /**
     * Stays TYPE_PLAYLIST (0) when there are no arguments. A value other than 0 or 1 builds no
     * options in onCreate, while the title and onClick treat it as EPG.
     */
    private var type = 0

    companion object {
        const val TYPE = "Type"

        const val TYPE_PLAYLIST = 0
        const val TYPE_EPG = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt(TYPE, TYPE_PLAYLIST)
        }

        adapter = CacheTimeListAdapter(this)

        when (type) {
            TYPE_PLAYLIST -> {
                // The result is null when there is no context, and then no option compares equal.
                // A stored value outside the list, such as 6, also leaves every option unselected.
                val cacheTime = context?.run {
                    getSharedPreferences(packageName, Context.MODE_PRIVATE)
                }?.getInt("PlaylistCacheTime", CacheTime.DEFAULT_PLAYLIST_CACHE_TIME_VALUE)

                // The first argument is the hours value that gets saved, where 0 turns caching
                // off. The last flag marks the current choice, so a stored 24 selects only ct24.
                val disable = CacheTime(0, getString(R.string.disable), cacheTime == 0)
                val ct12 = CacheTime(12, getString(R.string.twelve_hours), cacheTime == 12)
                val ct24 = CacheTime(24, getString(R.string.one_day), cacheTime == 24)
                val ct48 = CacheTime(48, getString(R.string.two_days), cacheTime == 48)
                val ct96 = CacheTime(96, getString(R.string.four_days), cacheTime == 96)
                val ct168 = CacheTime(168, getString(R.string.one_week), cacheTime == 168)
                val ct336 = CacheTime(336, getString(R.string.two_weeks), cacheTime == 336)
                val ct672 = CacheTime(672, getString(R.string.one_month), cacheTime == 672)
                val ct1344 = CacheTime(1344, getString(R.string.two_months), cacheTime == 1344)

                cacheTimes.add(disable)
                cacheTimes.add(ct12)
                cacheTimes.add(ct24)
                cacheTimes.add(ct48)
                cacheTimes.add(ct96)
                cacheTimes.add(ct168)
                cacheTimes.add(ct336)
                cacheTimes.add(ct672)
                cacheTimes.add(ct1344)
            }
            TYPE_EPG -> {
                val cacheTime = context?.run {
                    getSharedPreferences(packageName, Context.MODE_PRIVATE)
                }?.getInt("EPGCacheTime", CacheTime.DEFAULT_EPG_CACHE_TIME_VALUE)

                // The EPG list has no 0 entry, so EPG caching cannot be turned off here. The
                // shortest choice is 2 hours.
                val ct2 = CacheTime(2, getString(R.string.two_hours), cacheTime == 2)
                val ct4 = CacheTime(4, getString(R.string.four_hours), cacheTime == 4)
                val ct8 = CacheTime(8, getString(R.string.eight_hours), cacheTime == 8)
                val ct12 = CacheTime(12, getString(R.string.twelve_hours), cacheTime == 12)
                val ct16 = CacheTime(16, getString(R.string.sixteen_hours), cacheTime == 16)
                val ct24 = CacheTime(24, getString(R.string.one_day), cacheTime == 24)
                val ct48 = CacheTime(48, getString(R.string.two_days), cacheTime == 48)
                val ct72 = CacheTime(72, getString(R.string.three_days), cacheTime == 72)

                cacheTimes.add(ct2)
                cacheTimes.add(ct4)
                cacheTimes.add(ct8)
                cacheTimes.add(ct12)
                cacheTimes.add(ct16)
                cacheTimes.add(ct24)
                cacheTimes.add(ct48)
                cacheTimes.add(ct72)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.Theme_IPTV_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_cache_time_list_dialog, container, false)
        titleTextView = view.findViewById(R.id.title_tv)
        cacheTimeRecyclerView = view.findViewById(R.id.cache_time_rv)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any type other than TYPE_PLAYLIST gets the EPG title, matching the key choice in
        // onClick.
        titleTextView.text = if (type == TYPE_PLAYLIST) {
            getString(R.string.playlist_cache_time)
        } else {
            getString(R.string.epg_cache_time)
        }

        cacheTimeRecyclerView.adapter = adapter
        cacheTimeRecyclerView.layoutManager = LinearLayoutManager(context)

        // Hands over the same mutable list that onCreate filled, so later changes to cacheTimes
        // reach the adapter's list.
        adapter.submitList(cacheTimes)
    }

    override fun onClick(view: View, cacheTime: CacheTime) {
        // Uses the view's context but the same package-named file as onCreate, so the read and the
        // write see the same values.
        view.context
            .getSharedPreferences(view.context.packageName, Context.MODE_PRIVATE)
            .edit {
                // These keys must stay equal to the ones onCreate reads, or a saved choice will
                // not show as selected.
                putInt(
                    if (type == TYPE_PLAYLIST) {
                        "PlaylistCacheTime"
                    } else {
                        "EPGCacheTime"
                    },
                    cacheTime.value
                )
            }

        // The empty bundle carries no value, so a listener on this key has to read the stored
        // hours again from preferences.
        findNavController().navigateUp()

        // notify the observer of the caller, that a change has been made
        setFragmentResult(
            "DataChangeReqKey",
            Bundle()
        )
    }
}

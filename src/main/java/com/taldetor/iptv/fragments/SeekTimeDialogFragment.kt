/*
 * Shows a bottom sheet that lists six fixed double-tap seek durations and saves the one the user
 * picks. onCreate builds the list and marks the entry that matches the value stored in shared
 * preferences. onCreateView and onViewCreated then bind that list to the recycler view. A tap
 * comes back through onClick, which writes the chosen value under "PlayerDoubleTapSeekTime",
 * closes the sheet and sets an empty result under "DataChangeReqKey" so that a listener knows to
 * reread the setting.
 */
package com.taldetor.iptv.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.os.bundleOf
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
import com.taldetor.iptv.utils.Constants

class SeekTimeDialogFragment: BottomSheetDialogFragment(), CacheTimeListItemListener {
    /**
     * Filled once in onCreate. If the stored value matches none of the six durations, no entry is
     * marked.
     */
    private var seekTimes = mutableListOf<CacheTime>()

    private lateinit var adapter: CacheTimeListAdapter
    private lateinit var seekTimeRecyclerView: RecyclerView
    private lateinit var titleTextView: MaterialTextView

    override fun onClick(view: View, cacheTime: CacheTime) {
        // Uses the preferences file named after the package, which is the same file onCreate reads
        // from.
        val prefs = view.context.getSharedPreferences(view.context.packageName, Context.MODE_PRIVATE)
        prefs.edit {
            putInt("PlayerDoubleTapSeekTime", cacheTime.value)
        }
        // The result bundle is empty, so a listener learns only that something changed and must
        // read the new value from preferences itself.
        findNavController().navigateUp()
        setFragmentResult("DataChangeReqKey", bundleOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CacheTimeListAdapter(this)
        // If context is null here, prefs and seekTime are both null and every entry is built
        // unselected.
        val prefs = context?.getSharedPreferences(context?.packageName,Context.MODE_PRIVATE)
        // For example, a stored 15 marks only the third entry, while a stored 25 marks none.
        val seekTime = prefs?.getInt("PlayerDoubleTapSeekTime", Constants.DEFAULT_PLAYER_DOUBLE_TAP_SEEK_TIME)
        seekTimes.add(CacheTime(5, "5 " + getString(R.string.seconds), seekTime == 5))
        seekTimes.add(CacheTime(10, "10 " + getString(R.string.seconds), seekTime == 10))
        seekTimes.add(CacheTime(15, "15 " + getString(R.string.seconds), seekTime == 15))
        seekTimes.add(CacheTime(20, "20 " + getString(R.string.seconds), seekTime == 20))
        seekTimes.add(CacheTime(30, "30 " + getString(R.string.seconds), seekTime == 30))
        seekTimes.add(CacheTime(60, "60 " + getString(R.string.seconds), seekTime == 60))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.Theme_IPTV_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_seek_time_dialog, container, false)
        titleTextView = view.findViewById(R.id.title_tv)
        seekTimeRecyclerView = view.findViewById(R.id.seek_time_rv)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleTextView.text = getString(R.string.double_tap_to_seek)
        with(seekTimeRecyclerView) {
            // The qualified name picks the fragment's adapter field instead of the RecyclerView's
            // own adapter property inside this with block.
            adapter = this@SeekTimeDialogFragment.adapter
            layoutManager = LinearLayoutManager(this@SeekTimeDialogFragment.context)
        }
        // Submits the same list instance that onCreate built, so the marks reflect preferences as
        // they were when the fragment was created.
        adapter.submitList(seekTimes)
    }
}

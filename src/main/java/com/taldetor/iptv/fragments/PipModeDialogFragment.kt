/*
 * The bottom sheet lists the three player modes, with the one stored in the preferences file
 * marked. The list is built once in onCreate and handed to PiPModeListAdapter in onViewCreated. A
 * tap comes back through onClick, which saves the mode, closes the sheet and posts an empty result
 * under SettingFragment.DATA_CHANGE_REQUEST_KEY to signal the change.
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
import com.taldetor.iptv.adapters.PiPMode
import com.taldetor.iptv.adapters.PiPModeListAdapter
import com.taldetor.iptv.adapters.PiPModeListItemListener
import com.taldetor.iptv.utils.Constants

/**
 * Bottom sheet for what the player does when the user leaves it: stop, keep playing in the
 * background or go to picture-in-picture. The choice is stored under Constants.PLAYER_PIP_MODE,
 * where the player reads it.
 */
class PipModeDialogFragment : BottomSheetDialogFragment(), PiPModeListItemListener {
    /**
     * The list is filled only in onCreate, so recreating just the view does not add the three
     * modes a second time.
     */
    private val pipModes = mutableListOf<PiPMode>()

    private lateinit var adapter: PiPModeListAdapter
    private lateinit var pipModeRecyclerView: RecyclerView
    private lateinit var titleTextView: MaterialTextView

    override fun onClick(view: View, pipMode: PiPMode) {
        // This stores the tapped row's value, such as PiPMode.PIP, which onCreate compares against
        // the next time the sheet opens. edit applies the change to the in-memory preferences at
        // once.
        view.context.getSharedPreferences(view.context.packageName, Context.MODE_PRIVATE).edit {
            putInt(Constants.PLAYER_PIP_MODE, pipMode.value)
        }
        // The sheet closes before the result is posted. Because of the immediate apply above, a
        // listener on that key already reads the new mode.
        findNavController().navigateUp()
        setFragmentResult(SettingFragment.DATA_CHANGE_REQUEST_KEY, bundleOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = PiPModeListAdapter(this)
        // Without a stored value, this falls back to DEFAULT_PLAYER_PIP_MODE. A stored value that
        // matches none of the three constants leaves every row unselected.
        val pipMode = context?.getSharedPreferences(context?.packageName, Context.MODE_PRIVATE)
            ?.getInt(Constants.PLAYER_PIP_MODE, Constants.DEFAULT_PLAYER_PIP_MODE)
        pipModes.add(PiPMode(PiPMode.STOP, getString(R.string.stop), pipMode == PiPMode.STOP))
        pipModes.add(
            PiPMode(PiPMode.BACKGROUND, getString(R.string.play_videos_in_background), pipMode == PiPMode.BACKGROUND)
        )
        pipModes.add(
            PiPMode(PiPMode.PIP, getString(R.string.play_videos_in_picture_in_picture_mode), pipMode == PiPMode.PIP)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The app's bottom sheet theme replaces the default BottomSheetDialogFragment theme.
        return BottomSheetDialog(requireContext(), R.style.Theme_IPTV_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pip_mode_dialog, container, false)
        titleTextView = view.findViewById(R.id.title_tv)
        pipModeRecyclerView = view.findViewById(R.id.pip_mode_rv)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleTextView.text = getString(R.string.background_pip_mode)
        pipModeRecyclerView.adapter = adapter
        pipModeRecyclerView.layoutManager = LinearLayoutManager(context)
        // The same list instance goes to the adapter each time. Its selection is set when the
        // fragment is created and is not changed by a tap, because the tap closes the sheet.
        adapter.submitList(pipModes)
    }
}

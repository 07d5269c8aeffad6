/*
 * Shows the recordings kept in the app's files directory as a grid, lets the user sort them, and
 * handles share, rename and delete requests that come back as fragment results. A long press opens
 * an action dialog for one record. That dialog and the rename screen reply through the result keys
 * registered in onCreate. Each change that alters the data ends in reloadData, which re-reads all
 * records, applies the current sort and submits the list. The adapter is built in onCreate, views
 * are bound in onCreateView and the grid is wired in onViewCreated; reloadData relies on that
 * order.
 */
package com.taldetor.iptv.fragments

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.RecordedListAdapter
import com.taldetor.iptv.adapters.RecordedListItemListener
import com.taldetor.iptv.extensions.addDividerItemDecorationForCategory
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Recorded
import com.taldetor.iptv.models.SortOption
import com.taldetor.iptv.services.RecordedFileService
import java.io.File

class RecordedListFragment : Fragment(), RecordedListItemListener {
    private lateinit var adapter: RecordedListAdapter
    private var records = mutableListOf<Recorded>()
    /**
     * Lazy caches whatever the first read returns, including null when there is no context yet.
     * Callers use ?. so a null service yields an empty list and skips delete and rename.
     */
    private val recordedService by lazy {
        context?.let { context ->
            RecordedFileService(context, File(context.filesDir.absolutePath))
        }
    }

    /**
     * The order here sets the dialog's item order, and the dialog's selected index is mapped back
     * through this list.
     */
    private val sortOptions =
        listOf(SortOption.DATE_ADDED, SortOption.NAME, SortOption.SIZE)
    private var currentSortOption: SortOption = SortOption.DATE_ADDED

    //views
    private lateinit var toolbar: Toolbar
    private lateinit var sortButton: MaterialButton
    private lateinit var recordedRecyclerView: RecyclerView
    private lateinit var noStreamLayout: LinearLayoutCompat

    /**
     * Fits as many item-width columns as the screen allows, dropping one when less than half a
     * column would be left over. For example, 1080 px over a 300 px item is 3.6, minus 0.5 gives
     * 3.1, so 3 columns. A ratio of 3.4 gives 2.9, so 2 columns. Without a context it falls back
     * to 2.
     */
    private fun calSpanCount(): Int {
        context?.let {
            val displayMetrics = it.resources.displayMetrics
            val width = displayMetrics.widthPixels
            val targetWidth = resources.getDimension(R.dimen.item_recorded_video_width)
            val targetSpanCount = width / targetWidth
            if (targetSpanCount > 2.5) return (targetSpanCount - 0.5).toInt()
            return targetSpanCount.toInt()
        } ?: return 2
    }

    /**
     * The dialog pre-checks the current option. Picking an item re-sorts the records, resubmits
     * them, relabels the button and closes the dialog.
     */
    private val onSortButtonClickListener = View.OnClickListener {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.sort_by))
            .setSingleChoiceItems(sortOptions.map { getString(it.titleResource) }
                .toTypedArray(), sortOptions.indexOf(currentSortOption)) { dialog, which ->
                currentSortOption = sortOptions[which]
                sortBy(currentSortOption)
                adapter.submitList(records)
                sortButton.text = getString(currentSortOption.titleResource)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Replaces records with a newly sorted copy instead of sorting in place. DATE_ADDED puts the
     * newest first; NAME and SIZE sort ascending; any other option keeps the current order.
     */
    private fun sortBy(option: SortOption) {
        records = when (option) {
            SortOption.DATE_ADDED -> {
                records.sortedByDescending { it.lastModified }
            }
            SortOption.NAME -> {
                records.sortedBy { it.title }
            }
            SortOption.SIZE -> {
                records.sortedBy { it.size }
            }
            else -> records
        }.toMutableList()
    }

    /**
     * Recomputes the column count from the new screen width, for example after rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val layoutManager = recordedRecyclerView.layoutManager as GridLayoutManager
        layoutManager.spanCount = calSpanCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = RecordedListAdapter(this)
        // The share, delete and edit results all read the record from the bundle key
        // DeleteRecordReqKey.
        setFragmentResultListener("shareRecordReqKey") { _, bundle ->
            context?.let { context ->
                val recorded = bundle.getSerializable("DeleteRecordReqKey") as Recorded
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // The authority must match a FileProvider registered for the app, and the file
                    // must lie under one of its configured paths, or getUriForFile throws.
                    val uri: Uri = FileProvider.getUriForFile(
                        context,
                        "com.taldetor.iptv",
                        File(recorded.path)
                    );
                    Log.d("Urii", uri.toString())
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "video/*"
                }
                // Wraps the send intent in a chooser titled with the recording's name.
                ContextCompat.startActivity(context, Intent.createChooser(shareIntent, recorded.title), null)
            }
        }
        setFragmentResultListener("deleteRecordReqKey") { _, bundle ->
            context?.let { context ->
                val recorded = bundle.getSerializable("DeleteRecordReqKey") as Recorded
                // The positive button is Cancel and the negative button is Delete. Only Delete
                // removes the file, then refreshes the list.
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.confirm_delete)
                    .setMessage(getString(R.string.delete_msg))
                    .setPositiveButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.delete) { dialog, _ ->
                        dialog.dismiss()
                        recordedService?.delete(recorded)
                        reloadData()
                    }
                    .show()
            }
        }
        // Forwards the record to the rename screen, whose answer returns through
        // renameRecordedReqKey below.
        setFragmentResultListener("editRecordReqKey") { _, bundle ->
            context?.let { _ ->
                val recorded = bundle.getSerializable("DeleteRecordReqKey") as Recorded
                findNavController().navigate(
                    R.id.action_to_renameRecordedFragment,
                    bundleOf("renameRecordedBundle" to recorded)
                )
            }
        }
        // Both casts throw if the rename screen omits either key. After renaming, the list is
        // re-read so the new title shows.
        setFragmentResultListener("renameRecordedReqKey") { _, bundle ->
            val newTitle = bundle.getSerializable("newTitleKey") as String
            val recorded = bundle.getSerializable("recordKey") as Recorded
            recordedService?.rename(requireContext(), recorded, newTitle)
            reloadData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_recorded_list, container, false)
        // Pushes the root below the status bar by using its height as the top margin. Returning
        // CONSUMED stops child views from also applying the insets.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, windowInsets ->
            val topInset = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = topInset
            v.layoutParams = layoutParams
            WindowInsetsCompat.CONSUMED
        }
        toolbar = rootView.findViewById(R.id.toolbar)
        sortButton = rootView.findViewById(R.id.sort_bt)
        recordedRecyclerView = rootView.findViewById(R.id.recorded_rv)
        noStreamLayout = rootView.findViewById(R.id.no_recorded_layout)
        return rootView
    }

    /**
     * Passes the record and its three allowed actions to the dialog, which replies through the
     * result keys handled in onCreate.
     */
    override fun onLongClick(view: View, position: Int, recorded: Recorded) {
        val actions = listOf(Action.SHARE_RECORD, Action.RENAME_RECORD, Action.DELETE_RECORD)
        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment,
            bundleOf("argItemAny" to recorded, "argActions" to actions)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.title = getString(R.string.records)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        sortButton.setOnClickListener(onSortButtonClickListener)
        recordedRecyclerView.adapter = adapter
        // Sets the starting column count; onConfigurationChanged updates it later.
        val layoutManager = GridLayoutManager(context, calSpanCount())
        recordedRecyclerView.layoutManager = layoutManager
        recordedRecyclerView.addDividerItemDecorationForCategory(requireContext())
        reloadData()
    }

    /**
     * Returns early if the adapter has not been built yet, so an early call does nothing.
     */
    fun reloadData() {
        if (!this::adapter.isInitialized) return

        // Falls back to an empty list when the service or its records are null.
        records = recordedService?.allRecords?.toMutableList() ?: mutableListOf()
        sortBy(currentSortOption)
        adapter.submitList(records)
        // Shows the empty-state layout only when no recordings remain.
        if (records.isEmpty()) noStreamLayout.visibility = View.VISIBLE
        else noStreamLayout.visibility = View.GONE
    }
}

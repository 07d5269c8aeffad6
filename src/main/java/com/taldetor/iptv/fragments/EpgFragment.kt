/*
 * Lists the stored EPG sources and handles adding, editing and deleting them through fragment
 * results and navigation. onCreate builds the adapter and registers result listeners that call the
 * activity-scoped EPGViewModel to insert, update or delete. onCreateView finds the views and
 * pushes the root below the status bar. onViewCreated binds the list to the allEPGs LiveData and
 * sets up the add button. A long click offers the edit and delete actions only for EPGs whose
 * playlistUrl is null.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.EPGItemListener
import com.taldetor.iptv.adapters.EPGListAdapter
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.helpers.RecyclerViewItemAnimator
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.viewmodels.EPGViewModel
import com.taldetor.iptv.viewmodels.EPGViewModelFactory

/**
 * A simple [Fragment] subclass.
 *
 */
class EpgFragment : Fragment(), EPGItemListener {

    /**
     * activityViewModels scopes the model to the host activity, so fragments in that activity
     * share one instance. The factory casts the application to IPTVApplication to get the
     * repository, so the fragment must be attached when the model is first read.
     */
    private val epgViewModel: EPGViewModel by activityViewModels {
        EPGViewModelFactory(
            (activity?.application as IPTVApplication).epgRepository
        )
    }

    /**
     * These lateinit views are assigned in onCreateView and must not be read before it runs.
     */
    private lateinit var fab: FloatingActionButton
    private lateinit var epgRecyclerView: RecyclerView
    private lateinit var adapter: EPGListAdapter
    private lateinit var noEpgLayout: LinearLayoutCompat

    companion object {
        const val ADD_EPG_RESULT_REQUEST_KEY = "addEPGReq"
        const val ADD_EPG_RESULT_BUNDLE_KEY = "addEPGResultBundle"
        const val EDIT_EPG_RESULT_REQUEST_KEY = "editEPGResultReq"
        const val EPG_RESULT_BUNDLE_KEY = "originalEPGResultBundle"
        const val EDIT_EPG_MAP_RESULT_BUNDLE_KEY = "editEPGMapResultBundle"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created once per fragment instance, not once per view, so it outlives
        // view recreation. It reports long clicks back to this fragment.
        adapter = EPGListAdapter(this)

        // Listeners registered here deliver results only while the fragment is at least STARTED.
        // This one inserts the new EPG, then opens its channel list with the same object passed
        // under "argEpg".
        setFragmentResultListener(ADD_EPG_RESULT_REQUEST_KEY) { _, bundle ->
            val newEpg = bundle.getSerializable(ADD_EPG_RESULT_BUNDLE_KEY) as EPG
            // insert it to the database
            epgViewModel.insert(newEpg)
            // navigate to the channels list of the epg just added
            findNavController().navigate(
                R.id.action_epgFragment_to_EPGChannelsFragment,
                bundleOf("argEpg" to newEpg)
            )
        }

        // The dialog needs a context, so a result that arrives while the fragment is detached is
        // dropped.
        setFragmentResultListener("deleteEpgReqKey") { _, bundle ->
            val context = context ?: return@setFragmentResultListener
            // ask for confirmation before deleting the epg
            val epg = bundle.getSerializable("epgKey") as EPG
            // Only the button labelled delete, which is the negative button, reaches
            // epgViewModel.delete. The other button just closes the dialog.
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.confirm_delete)
                .setMessage(R.string.delete_epg_msg)
                .setPositiveButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.delete) { dialog, _ ->
                    epgViewModel.delete(epg)
                    dialog.dismiss()
                }
                .show()
        }

        // Opens the same destination as the add button, but with "editEPGBundle" set to the EPG to
        // edit.
        setFragmentResultListener("editEpgReqKey") { _, bundle ->
            // navigate to edition passing the epg to edit
            val epgToEdit = bundle.getSerializable("epgKey") as EPG
            findNavController().navigate(
                R.id.action_epgFragment_to_addEPGFragment,
                bundleOf("editEPGBundle" to epgToEdit)
            )
        }

        // An edit result carries the original EPG and a map of the new values. The sender must put
        // both "title" and "url" in the map, because !! throws NullPointerException if either is
        // missing.
        setFragmentResultListener(EDIT_EPG_RESULT_REQUEST_KEY) { _, bundle ->
            val originalEPG = bundle.getSerializable(EPG_RESULT_BUNDLE_KEY) as EPG
            val newValues = bundle.getSerializable(EDIT_EPG_MAP_RESULT_BUNDLE_KEY) as Map<String, String>
            val title = newValues["title"]!!
            val url = newValues["url"]!!
            epgViewModel.update(originalEPG, title, url)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_epg, container, false)
        // Apply insets to slide the toolbar to avoid the status bar
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            // The top margin equals the status bar height. For example, a 24 px inset gives a 24
            // px margin.
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
            }
            // Returning CONSUMED stops child views from applying the same insets again.
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }
        rootView.findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.electronic_programme_guide)
        fab = rootView.findViewById(R.id.add_epg_fab)
        epgRecyclerView = rootView.findViewById(R.id.epg_rv)
        noEpgLayout = rootView.findViewById(R.id.no_epg_layout)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        epgRecyclerView.itemAnimator = RecyclerViewItemAnimator()
        epgRecyclerView.adapter = adapter
        epgRecyclerView.layoutManager = LinearLayoutManager(context)

        // Observing through viewLifecycleOwner drops the observer when the view is destroyed. A
        // null or empty list shows the placeholder, and the list is still submitted so the adapter
        // clears its rows.
        epgViewModel.allEPGs.observe(viewLifecycleOwner) { epgs ->
            if (epgs.isNullOrEmpty()) noEpgLayout.visibility = View.VISIBLE else {
                noEpgLayout.visibility = View.GONE
            }
            adapter.submitList(epgs)
        }

        fab.setOnClickListener {
            findNavController().navigate(R.id.action_epgFragment_to_addEPGFragment)
        }
    }

    override fun onLongClick(view: View?, position: Int, epg: EPG) {
        // When playlistUrl is set, only an informational message is shown, and no edit or delete
        // action is offered.
        if (epg.playlistUrl == null) {
            val actions = listOf(Action.EDIT_EPG, Action.DELETE_EPG)
            findNavController().navigate(
                R.id.action_to_ActionListDialogFragment,
                bundleOf("argItemAny" to epg, "argActions" to actions)
            )
        } else {
            context?.let {
                MaterialAlertDialogBuilder(it)
                    .setMessage(getString(R.string.remove_epg_relative_to_playlist_msg))
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }
}

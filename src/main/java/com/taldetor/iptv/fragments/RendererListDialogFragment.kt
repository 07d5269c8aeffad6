/*
 * Lists available renderer items in a dialog and lets the user pick or clear the current one. The
 * list and the current selection come from a RendererItemViewModel scoped to the activity, so the
 * choice is shared with other screens of that activity. Both LiveData values are observed for the
 * view's lifetime and pushed into the adapter, which receives this fragment as its click listener.
 * A tap writes the new selection back to the view model and closes the dialog.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.RendererListAdapter
import com.taldetor.iptv.adapters.RendererListItemListener
import com.taldetor.iptv.helpers.RecyclerViewItemAnimator
import com.taldetor.iptv.viewmodels.RendererItemViewModel
import org.videolan.libvlc.RendererItem

class RendererListDialogFragment : DialogFragment(), RendererListItemListener {

    private lateinit var rendererItemRecyclerView: RecyclerView
    private lateinit var adapter: RendererListAdapter
    /**
     * Local copy of the view model's current renderer, kept so onClick can compare against it
     * without reading LiveData.
     */
    private var currentItem: RendererItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = RendererListAdapter(null, this)
    }

    /**
     * requireActivity throws before the fragment is attached; lazy defers the lookup to its first
     * use in onViewCreated or onClick.
     */
    private val rendererItemViewModel: RendererItemViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            RendererItemViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.background_dialog)
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_renderer_list_dialog, container, false)
        rendererItemRecyclerView = rootView.findViewById(R.id.renderer_item_rv)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rendererItemRecyclerView.itemAnimator = RecyclerViewItemAnimator()
        rendererItemRecyclerView.adapter = adapter
        val viewManager = LinearLayoutManager(context)
        rendererItemRecyclerView.layoutManager = viewManager

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // reopening the dialog does not stack duplicates.
        rendererItemViewModel.currentRendererItem.observe(viewLifecycleOwner) {
            currentItem = it
            adapter.currentItem = currentItem
        }

        rendererItemViewModel.rendererItems.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        Handler(Looper.getMainLooper()).postDelayed({
        }, 68)
    }

    /**
     * Items are matched by name, type and displayName rather than by identity, so an equal item
     * from a freshly submitted list still counts as the selected one; either way the dialog closes
     * after updating the view model.
     */
    override fun onClick(view: View, item: RendererItem) {
        val current = currentItem
        // Tapping the renderer that is already selected deselects it
        if (current != null && current.name == item.name && current.type == item.type && current.displayName == item.displayName) {
            rendererItemViewModel.setCurrent(null)
            findNavController().navigateUp()
        } else {
            rendererItemViewModel.setCurrent(item)
            findNavController().navigateUp()
        }
    }
}

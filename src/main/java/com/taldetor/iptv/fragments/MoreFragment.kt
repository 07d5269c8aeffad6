/*
 * The More tab's start screen is a toolbar plus a list of five fixed rows. The fragment takes the
 * status-bar inset as its own top margin, because the activity draws behind the system bars. Each
 * time the view is created, the rows are built again from string resources and handed to
 * MoreListAdapter.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.MoreListAdapter
import com.taldetor.iptv.adapters.MoreModel

/**
 * Start screen of the More tab. MoreListAdapter routes taps by position, so the rows below keep
 * its order: in-app purchase, settings, tell a friend, contact, about.
 */
class MoreFragment : Fragment() {
    private lateinit var toolbar: MaterialToolbar
    private lateinit var moreRecyclerView: RecyclerView
    /**
     * The adapter is created with the fragment, not the view, so it survives view recreation and
     * receives the list again in each onViewCreated.
     */
    private val adapter = MoreListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        // The status bar height becomes the top margin, as on the other tabs.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val top = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // This cast assumes the parent supplies MarginLayoutParams and throws otherwise.
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = top
            v.layoutParams = layoutParams
            // Returning CONSUMED keeps the insets from being passed on to the views inside.
            WindowInsetsCompat.CONSUMED
        }
        moreRecyclerView = view.findViewById(R.id.more_rv)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.more)
        moreRecyclerView.adapter = adapter
        moreRecyclerView.layoutManager = LinearLayoutManager(context)
        // The rows are built from string resources on every view creation, so a language change
        // appears the next time the view is made. An empty subtitle string marks a row that has
        // none.
        adapter.submitList(
            listOf(
                MoreModel(getString(R.string.in_app_purchase), getString(R.string.in_app_purchase_subtitle)),
                MoreModel(getString(R.string.settings), ""),
                MoreModel(getString(R.string.tell_a_friend), ""),
                MoreModel(getString(R.string.contact_us), getString(R.string.contact_us_subtitle)),
                MoreModel(getString(R.string.about), "")
            )
        )
    }
}

/*
 * Shows a library screen with three tabs (recents, favorites and records) in a ViewPager2, and
 * handles fragment results that share, delete, rename or open the rename screen for a recorded
 * file. onCreate fills fragmentList and registers the result listeners, onCreateView inflates and
 * finds the views, and onViewCreated builds the pager adapter from fragmentList and labels the
 * tabs. The records tab is expected at index 2, since deletion, renaming and page selection all
 * cast fragmentList[2] to RecordedListFragment and reload it.
 */
package com.taldetor.iptv.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.PlaylistFragmentPagerAdapter
import com.taldetor.iptv.models.Recorded
import com.taldetor.iptv.services.RecordedFileService
import java.io.File

class LibraryFragmentOld : Fragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var viewPager: ViewPager2
    private lateinit var fragmentPagerAdapter: PlaylistFragmentPagerAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var searchButton: MaterialButton
    /**
     * The order of the pairs sets the tab order and each tab title, so index 2 must stay the
     * records fragment or the casts below fail.
     */
    private val fragmentList = mutableListOf<Pair<String, Fragment>>()
    /**
     * Kotlin lazy keeps its first result, so a null context on first access leaves the service
     * null for good, and every later ?. call on it does nothing.
     */
    private val recordedService by lazy {
        context?.let { c ->
            RecordedFileService(c, File(c.filesDir.absolutePath))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Filled in onCreate rather than onCreateView, so recreating the view does not add the
        // tabs again.
        fragmentList.add(getString(R.string.recents) to RecentListFragment())
        fragmentList.add(getString(R.string.favorites) to FavoriteListFragment())
        fragmentList.add(getString(R.string.records) to RecordedListFragment())

        // Reads the Recorded under the key "DeleteRecordReqKey", turns its path into a content URI
        // with the authority "com.taldetor.iptv", and opens a chooser titled with the recording's
        // title.
        setFragmentResultListener("shareRecordReqKey") { key, bundle ->
            context?.let { c ->
                val recorded = bundle.getSerializable("DeleteRecordReqKey") as Recorded
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // FileProvider throws IllegalArgumentException if the file lies outside the paths
                // set up for that authority.
                FileProvider.getUriForFile(c, "com.taldetor.iptv", File(recorded.path))
                    .also { uri ->
                        Log.d("Urii", uri.toString())
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        intent.type = "video/*"

                        ContextCompat.startActivity(c, Intent.createChooser(intent, recorded.title), null)
                    }
            }
        }
        setFragmentResultListener("deleteRecordReqKey") { key, bundle ->
            context?.let { c ->
                val recorded = bundle.getSerializable("DeleteRecordReqKey") as Recorded
                // The positive button only closes the dialog; the negative button deletes the
                // file, reloads the records tab, then closes.
                MaterialAlertDialogBuilder(c)
                    .setTitle(R.string.confirm_delete)
                    .setMessage(getString(R.string.delete_msg))
                    .setPositiveButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.delete) { dialog, _ ->
                        recordedService?.delete(recorded)
                        (fragmentList[2].second as RecordedListFragment).reloadData()

                        dialog.dismiss()
                    }
                    .show()
            }
        }
        setFragmentResultListener("editRecordReqKey") { key, bundle ->
            context?.let { c ->
                val recorded = bundle.getSerializable("DeleteRecordReqKey") as Recorded
                // Passes the Recorded to the rename screen under "renameRecordedBundle"; the new
                // title comes back through "renameRecordedReqKey".
                findNavController().navigate(
                    R.id.action_to_renameRecordedFragment,
                    bundleOf("renameRecordedBundle" to recorded)
                )
            }
        }

        // Renames the file through the service, then reloads the records tab so the list shows the
        // new title.
        setFragmentResultListener("renameRecordedReqKey") { key, bundle ->
            val newTitle = bundle.getSerializable("newTitleKey") as String
            val recorded = bundle.getSerializable("recordKey") as Recorded
            recordedService?.rename(requireContext(), recorded, newTitle)
            (fragmentList[2].second as RecordedListFragment).reloadData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_library_old, container, false)
        toolbar = view.findViewById(R.id.toolbar)

        // Sets the root view's top margin to the status bar height, so a 63 px status bar gives a
        // 63 px margin; returning CONSUMED keeps the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
            }

            WindowInsetsCompat.CONSUMED
        }
        searchButton = view.findViewById(R.id.search_bt)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.pager)
        // Swiping is turned off, so pages change only when a tab is tapped.
        viewPager.isUserInputEnabled = false

        return (view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setTitle(R.string.library)

        // The adapter takes the same fragmentList instances, so the casts to RecordedListFragment
        // reach the fragment the pager shows.
        fragmentPagerAdapter = PlaylistFragmentPagerAdapter(fragmentList, this)
        viewPager.adapter = fragmentPagerAdapter

        // Each tab takes its text from the adapter's name for that position, which matches the
        // first value of each pair.
        val tabLayoutMediator = TabLayoutMediator(
            tabLayout, viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = this.fragmentPagerAdapter.getFragmentName(position)
        }
        tabLayoutMediator.attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reloads the recordings every time the records tab is selected, so files added
                // elsewhere appear.
                if (position == 2)
                    (fragmentList[2].second as RecordedListFragment).reloadData()
            }
        })
    }
}

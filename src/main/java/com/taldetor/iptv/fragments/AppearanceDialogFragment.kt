/*
 * Shows a bottom sheet of light, dark and follow-system themes with the active one marked, and
 * applies whichever the user picks. onCreate builds the options once. onViewCreated hands them to
 * the adapter, and a tap returns through onClick. That method sets the app-wide night mode, stores
 * it in shared preferences and closes the sheet.
 */
package com.taldetor.iptv.fragments

import android.app.Dialog
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.Appearance
import com.taldetor.iptv.adapters.AppearanceListAdapter
import com.taldetor.iptv.adapters.AppearanceListItemListener

class AppearanceDialogFragment : BottomSheetDialogFragment(), AppearanceListItemListener {
    private lateinit var appearanceRecyclerView: RecyclerView
    /**
     * Filled in onCreate before any view exists, so the list is ready when onViewCreated submits
     * it.
     */
    private val appearances = mutableListOf<Appearance>()
    private lateinit var adapter: AppearanceListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = AppearanceListAdapter(this)

        val light = Appearance(AppCompatDelegate.MODE_NIGHT_NO, getString(R.string.light), AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO)
        val dark = Appearance(AppCompatDelegate.MODE_NIGHT_YES, getString(R.string.dark), AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
        // MODE_NIGHT_UNSPECIFIED is AppCompat's value when no mode has been set, and it also marks
        // this entry, so one option is highlighted even then.
        val followSystem = Appearance(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, getString(R.string.follow_system),
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM || AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)

        // The order of insertion is the order the options appear on screen.
        appearances.add(light)
        appearances.add(dark)
        appearances.add(followSystem)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_appearance_dialog, container, false)

        appearanceRecyclerView = view.findViewById(R.id.appearance_rv)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appearanceRecyclerView.adapter = adapter
        appearanceRecyclerView.layoutManager = LinearLayoutManager(context)
        adapter.submitList(appearances)
    }

    override fun onClick(view: View, appearance: Appearance) {
        // Takes effect at once for AppCompat activities. The same integer constant is saved under
        // the key "Appearance" in the preferences file named after the package.
        AppCompatDelegate.setDefaultNightMode(appearance.value)

        val prefs = view.context.getSharedPreferences(view.context.packageName, MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt("Appearance", appearance.value)
        editor.apply()

        // Navigating up after saving means a single tap both applies the choice and dismisses the
        // sheet.
        findNavController().navigateUp()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.Theme_IPTV_BottomSheetDialog)
    }

    companion object
}

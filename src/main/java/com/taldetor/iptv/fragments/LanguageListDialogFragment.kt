/*
 * Shows a bottom sheet that lists ten fixed languages sorted by title, flags the one matching the
 * app's current locales, and switches the app language when an entry is tapped. The adapter is
 * made in onCreate, the RecyclerView is found in onCreateView, and onViewCreated wires the two
 * together before submitting the list. Tapping an entry calls back into onClick through
 * LanguageListItemListener, which applies the locale and then closes the sheet by navigating up.
 */
package com.taldetor.iptv.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.Language
import com.taldetor.iptv.adapters.LanguageListAdapter
import com.taldetor.iptv.adapters.LanguageListItemListener
import com.taldetor.iptv.extensions.toLanguage

class LanguageListDialogFragment : BottomSheetDialogFragment(), LanguageListItemListener {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var languageRecyclerView: RecyclerView
    /**
     * Built in onCreate, before onViewCreated attaches it, with this fragment as its click
     * listener.
     */
    private lateinit var adapter: LanguageListAdapter

    companion object {

    }

    /**
     * Builds a fresh list on each call, so the isCurrent flags always reflect the locales in
     * effect at that moment.
     */
    private fun getLanguages(): List<Language> {
        val languages: MutableList<Language> = mutableListOf()
        val de = LocaleListCompat.forLanguageTags("de").toLanguage()
        val en = LocaleListCompat.forLanguageTags("en").toLanguage()
        val es = LocaleListCompat.forLanguageTags("es").toLanguage()
        val fr = LocaleListCompat.forLanguageTags("fr").toLanguage()
        val it = LocaleListCompat.forLanguageTags("it").toLanguage()
        val nl = LocaleListCompat.forLanguageTags("nl").toLanguage()
        val pt = LocaleListCompat.forLanguageTags("pt").toLanguage()
        val ru = LocaleListCompat.forLanguageTags("ru").toLanguage()
        val tr = LocaleListCompat.forLanguageTags("tr").toLanguage()
        val vi = LocaleListCompat.forLanguageTags("vi").toLanguage()
        languages.add(de)
        languages.add(en)
        languages.add(es)
        languages.add(fr)
        languages.add(it)
        languages.add(nl)
        languages.add(pt)
        languages.add(ru)
        languages.add(tr)
        languages.add(vi)
        // Sorting by title means the shown order follows the titles produced by toLanguage, not
        // the order of the tags added above.
        if (languages.size > 1)
            languages.sortBy { it.title }
        for (lang in languages) {
            // The same application locales are fetched on every pass; an entry gets the current
            // flag only when the Language built from them is equal to it.
            val locale = AppCompatDelegate.getApplicationLocales()
            if (locale.toLanguage() == lang) {
                lang.isCurrent = true
            }
        }

        return languages
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
        adapter = LanguageListAdapter(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the app's bottom sheet theme instead of the default dialog.
        return BottomSheetDialog(requireContext(), R.style.Theme_IPTV_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_language_list_dialog, container, false)
        languageRecyclerView = view.findViewById(R.id.language_rv)
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and layout manager are set before the list is submitted so the rows can be
        // laid out once data arrives.
        languageRecyclerView.adapter = adapter
        languageRecyclerView.layoutManager = LinearLayoutManager(context)

        adapter.submitList(getLanguages())
    }

    /**
     * Only the entry's tag is used to build the locale list applied app-wide; navigating up then
     * dismisses this sheet.
     */
    override fun onClick(view: View, language: Language) {
        val localeList = LocaleListCompat.forLanguageTags(language.tag)
        AppCompatDelegate.setApplicationLocales(localeList)
        findNavController().navigateUp()
    }
}

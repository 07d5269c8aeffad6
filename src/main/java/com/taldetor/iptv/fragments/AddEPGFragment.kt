package com.taldetor.iptv.fragments

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.viewmodels.EPGViewModel
import com.taldetor.iptv.viewmodels.EPGViewModelFactory
import java.time.LocalDateTime

/**
 * Fragment used to add a new [EPG] or edit an existing one
 */
class AddEPGFragment : DialogFragment() {

    companion object {
        /**
         * Callers put the EPG to edit under this key. Omitting arguments selects add mode.
         */
        const val EDIT_EPG_BUNDLE_KEY = "editEPGBundle"
    }

    /**
     * This is created lazily on first use, which only happens in add mode, and it needs the
     * application to be an IPTVApplication.
     */
    private val epgViewModel: EPGViewModel by viewModels {
        EPGViewModelFactory((activity?.application as IPTVApplication).epgRepository)
    }

    // Views
    private lateinit var titleTextView: MaterialTextView
    private lateinit var nameEditText: TextInputEditText
    private lateinit var urlEditText: TextInputEditText
    private lateinit var addEditButton: MaterialButton

    // If the clicked EPG was passed to this fragment, then that EPG will be edited, otherwise a new EPG
    // will be created
    private var epg: EPG? = null

    /**
     * The URL must be non-blank after trimming, match WEB_URL and start with "http:" or "https:"
     * in any letter case.
     */
    private val addButtonOnClickListener = View.OnClickListener {
        // If the name is blank then just the url will be used
        if (urlEditText.text.toString().trim().isNotEmpty()) {
            // Check if it's an actual http(s) URL
            if (Patterns.WEB_URL.matcher(urlEditText.text.toString().trim()).matches()
                && (urlEditText.text.toString().trim().startsWith("https:", true)
                        || urlEditText.text.toString().trim().startsWith("http:", true))
            ) {
                // A blank name falls back to the trimmed URL. A non-blank name is kept untrimmed,
                // so " News " keeps its spaces.
                val name =
                    if (nameEditText.text.toString().trim() == "") urlEditText.text.toString().trim()
                    else nameEditText.text.toString()
                // Edit mode skips the duplicate-URL check. It sends back the unchanged original
                // EPG plus a map of the new title and URL for the receiver to apply.
                epg?.let {
                    // EPG edit mode
                    val bundle = mapOf("title" to name, "url" to urlEditText.text.toString().trim())
                    val result = Pair("originalEPGResultBundle", it)
                    findNavController().navigateUp()
                    setFragmentResult(
                        "editEPGResultReq",
                        bundleOf(result, "editEPGMapResultBundle" to bundle)
                    )
                } ?: run {
                    // Add EPG mode
                    val url = urlEditText.text.toString().trim()
                    // Each click adds an observer. It removes itself on the first list it receives,
                    // so the duplicate check runs once per click.
                    epgViewModel.allEPGs.observe(viewLifecycleOwner) {
                        epgViewModel.allEPGs.removeObservers(viewLifecycleOwner)
                        if (it.map { epg -> epg.url }.contains(url)) {
                            // EPG exists in the database
                            context?.let { ctx ->
                                MaterialAlertDialogBuilder(ctx)
                                    .setTitle(R.string.epg_exist)
                                    .setMessage(R.string.epg_exist_msg)
                                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                                    .show()
                            }
                        } else {
                            // EPG is valid and it's not in the database. Create new EPG object
                            val epgObj = EPG(
                                0, // id
                                name, // title
                                url, // url
                                null, // My note
                                LocalDateTime.now(), // Added date
                                null, // Last update date
                                LocalDateTime.now() // Next update date
                            )
                            // Id 0, added date and next-update date are all set here, with added
                            // and next-update both taking the current time.
                            val result = Pair("addEPGResultBundle", epgObj)
                            findNavController().navigateUp()
                            setFragmentResult("addEPGReq", bundleOf(result))
                        }
                    }
                }
            } else {
                showInvalidDialog()
            }
        } else {
            showInvalidDialog()
        }
    }

    private fun showInvalidDialog() {
        // Without a context no dialog is shown and the click does nothing.
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.invalid_url)
                .setMessage(R.string.invalid_url_msg)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When arguments exist they must hold an EPG under EDIT_EPG_BUNDLE_KEY, because a
            // missing entry fails this non-null cast and throws.
            epg = it.getSerializable(EDIT_EPG_BUNDLE_KEY) as EPG
        }
    }

    /**
     * @param inflater Inflater instance used to inflate the views of the fragment
     * @param container Parent view that the fragment's UI should be attached. The fragment should not add the view itself.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return The View for the fragment's UI or null.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Set the dialog background
        dialog?.window?.setBackgroundDrawableResource(R.drawable.background_dialog)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_add_epg, container, false)
        // Views
        titleTextView = view.findViewById(R.id.title_tv)
        nameEditText = view.findViewById(R.id.name_et)
        urlEditText = view.findViewById(R.id.url_et)
        addEditButton = view.findViewById(R.id.add_bt)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addEditButton.setOnClickListener(addButtonOnClickListener)

        // If EPG object exists, that means that we need to edit the existing EPG
        epg?.let {
            // Edit mode relabels the dialog and button and prefills both fields from the passed
            // EPG.
            titleTextView.setText(R.string.update_epg)
            addEditButton.setText(R.string.update_epg)
            addEditButton.setIconResource(R.drawable.ic_update)
            nameEditText.setText(epg!!.title)
            urlEditText.setText(epg!!.url)
        }

    }

}

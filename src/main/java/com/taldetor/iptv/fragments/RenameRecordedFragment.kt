/*
 * Shows a dialog that lets the user rename a Recorded item and returns the chosen name through the
 * fragment result API. onCreate reads the Recorded from the arguments, onCreateView inflates the
 * layout and caches its views, and onViewCreated fills the name field from the recording's file
 * name and wires the save button. On save, a non-blank trimmed name closes the dialog and
 * publishes a result under RENAME_RECORDED_REQUEST_KEY, while a blank one opens an error alert and
 * keeps the dialog open.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Recorded
import java.io.File

class RenameRecordedFragment : DialogFragment() {
    private lateinit var nameEditText: TextInputEditText
    private lateinit var titleTextView: MaterialTextView
    private lateinit var saveButton: MaterialButton
    private var recorded: Recorded? = null

    /**
     * Trims before checking, so "  Final  " is sent as "Final" and input of only spaces counts as
     * empty; the result carries the original Recorded alongside the new title.
     */
    private val saveButtonOnClickListener = View.OnClickListener {
        val newTitle = nameEditText.text.toString().trim()
        if (newTitle.isNotEmpty()) {
            findNavController().navigateUp()
            setFragmentResult(
                RENAME_RECORDED_REQUEST_KEY,
                bundleOf(NEW_TITLE_KEY to newTitle, RECORD_KEY to recorded)
            )
        } else {
            showInvalidDialog()
        }
    }

    private fun showInvalidDialog() {
        // Skipped when the fragment has no context, in which case a blank save does nothing
        // visible.
        context?.let {
            val dialogBuilder = MaterialAlertDialogBuilder(it)
            dialogBuilder.setTitle(R.string.invalid_title)
                .setMessage(R.string.invalid_title_msg)
                .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }.show()
        }
    }

    companion object {
        /**
         * Argument key for the Recorded to rename; the other three keys must match whatever
         * listener reads the result bundle.
         */
        const val RENAME_RECORDED_BUNDLE_KEY = "renameRecordedBundle"
        const val RENAME_RECORDED_REQUEST_KEY = "renameRecordedReqKey"
        const val NEW_TITLE_KEY = "newTitleKey"
        const val RECORD_KEY = "recordKey"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            recorded = it.getSerializable(RENAME_RECORDED_BUNDLE_KEY) as Recorded
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.background_dialog)
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_rename_recorded, container, false)
        titleTextView = rootView.findViewById(R.id.title_tv)
        nameEditText = rootView.findViewById(R.id.name_et)
        saveButton = rootView.findViewById(R.id.save_bt)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills with the file name minus its extension, e.g. a path ending in show.ts gives
        // show; a null recording or path leaves the field empty.
        nameEditText.setText(recorded?.path?.let { File(it) }?.nameWithoutExtension)
        saveButton.setOnClickListener(saveButtonOnClickListener)
    }
}

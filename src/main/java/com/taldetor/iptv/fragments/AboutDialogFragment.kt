/*
 * Shows an about dialog with the app's version label and a button that opens an email composer for
 * feedback. onCreate stores the version string, onCreateView inflates the layout and looks up both
 * views, and onViewCreated fills in the label and attaches the click listener. The lateinit fields
 * are only safe to read after these callbacks have run in that order.
 */
package com.taldetor.iptv.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R

class AboutDialogFragment : DialogFragment() {

    companion object

    private lateinit var versionTextView: MaterialTextView
    private lateinit var emailButton: Button
    private lateinit var versionName: String

    /**
     * Uses ACTION_SENDTO with a bare mailto: URI so only email apps match, prefills the recipient
     * and subject, and offers them through a chooser.
     */
    private val emailButtonOnClickListener = View.OnClickListener {
        val intent = Intent().apply {
            action = Intent.ACTION_SENDTO
            data = Uri.parse("mailto:")
            putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf("support@mailhost.example")
            )
            putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.feed_back_on_iptv)
            )
        }

        // When the fragment is detached, context is null and the click does nothing.
        context?.let { context ->
            ContextCompat.startActivity(context, Intent.createChooser(intent, null), null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        versionName = "1.2.1"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog is null when the fragment is not shown as a dialog, so the background is then
        // skipped.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.background_dialog)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_about_dialog, container, false)
        // Both views are assigned only here, so nothing may touch them before onCreateView.
        versionTextView = view.findViewById(R.id.version_tv)
        emailButton = view.findViewById(R.id.email_bt)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Appends the versionName set in onCreate to the localized label.
        versionTextView.text = "${getString(R.string.version)} $versionName"
        emailButton.setOnClickListener(emailButtonOnClickListener)
    }

}

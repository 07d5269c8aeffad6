/*
 * Shows a title, a message and one or two buttons, with click handlers supplied by the caller.
 * newInstance puts the title and message into the arguments, and onCreate copies them into the
 * public fields. The button texts and handlers are set directly on the instance. The texts must be
 * assigned before the view is created, because onViewCreated reads them only once. When there is
 * no negative button text, only the positive button is shown.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taldetor.iptv.R

class IPTVErrorFragment : Fragment() {

    private lateinit var titleTextView: TextView
    private lateinit var msgTextView: TextView
    private lateinit var positiveButton: TextView
    private lateinit var negativeButton: TextView
    private lateinit var spacer: Space

    var title: String? = null
    var message: String? = null
    var positiveButtonText: String? = null
    var negativeButtonText: String? = null

    private var negativeButtonClickListener: (() -> Unit)? = null

    private var positiveButtonClickListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, so when arguments exist they replace any title or message
        // set directly on the fields.
        arguments?.let {
            title = it.getString(ARG_TITLE)
            message = it.getString(ARG_MSG)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val res = inflater.inflate(R.layout.fragment_iptv_error, container, false)
        titleTextView = res.findViewById(R.id.title_tv)
        msgTextView = res.findViewById(R.id.msg_tv)
        positiveButton = res.findViewById(R.id.positive_bt)
        negativeButton = res.findViewById(R.id.negative_bt)
        spacer = res.findViewById(R.id.spacer)
        return res
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView.text = title
        msgTextView.text = message
        positiveButton.text = positiveButtonText

        // If no handler was ever set, the click does nothing.
        positiveButton.setOnClickListener {
            if (positiveButtonClickListener != null) positiveButtonClickListener?.invoke()
        }
        negativeButton.text = negativeButtonText
        negativeButton.setOnClickListener {
            if (negativeButtonClickListener != null) negativeButtonClickListener?.invoke()
        }

        if (negativeButtonText == null) {
            negativeButton.visibility = View.GONE
            spacer.visibility = View.GONE
            // Pointing left focus at itself keeps D-pad left from moving focus off the single
            // remaining button.
            positiveButton.nextFocusLeftId = R.id.positive_bt
        } else {
            negativeButton.visibility = View.VISIBLE
            spacer.visibility = View.VISIBLE
        }

        // The positive button receives initial focus, so pressing select without moving chooses
        // it.
        Handler(Looper.getMainLooper()).postDelayed({
            positiveButton.requestFocus()
        }, 68)
    }

    companion object {
        private const val ARG_TITLE = "argTitle"
        private const val ARG_MSG = "argMsg"

        @JvmStatic
        fun newInstance(title: String, msg: String) =
            IPTVErrorFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MSG, msg)
                }
            }
    }

    /**
     * This only stores the handler, which is read at click time, so it can be set before or after
     * the view exists.
     */
    fun setPositiveButtonClickListener(listener: () -> Unit) {
        this.positiveButtonClickListener = listener
    }

    fun setNegativeButtonClickListener(listener: () -> Unit) {
        this.negativeButtonClickListener = listener
    }

}

/*
 * Shows a single loading message, passed to newInstance and kept in the fragment arguments.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taldetor.iptv.R

/**
 * Key that newInstance and onCreateView share for the message argument.
 */
private const val ARG_LOADING_MSG = "argLoadingMsg"

/**
 * Shows the message given to newInstance while the host activity loads its content.
 */
class LoadingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val res = inflater.inflate(R.layout.fragment_loading, container, false)
        // Because the message is read from the arguments, it comes back when the system recreates
        // the fragment. An instance made without newInstance shows no text.
        res.findViewById<TextView>(R.id.loading_tv).text = arguments?.getString(ARG_LOADING_MSG)
        return res
    }

    companion object {
        @JvmStatic
        fun newInstance(msg: String) =
            LoadingFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_LOADING_MSG, msg)
                }
            }
    }
}

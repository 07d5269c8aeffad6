/*
 * A full-screen version of the purchase offer. Pro status chosen from the preferences file picks
 * one of two text sets, and only non-pro users get a working Buy button. Billing errors and the
 * Close tap go through inAppPurchaseFragmentListener, so a host can replace it to handle them.
 * Close also triggers the activity's back handling to leave the screen.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.utils.Constants
import standin.billing.BillingClient

/**
 * Screen for buying the pro version. Buy asks the billing client for the products; its error goes
 * to inAppPurchaseFragmentListener, which is this fragment (it shows the error) unless the host
 * activity sets itself.
 */
class InAppPurchaseFragment : Fragment(), InAppPurchaseFragmentListener {
    /**
     * This defaults to the fragment itself, so with no host set, errors appear in this fragment's
     * own alert.
     */
    var inAppPurchaseFragmentListener: InAppPurchaseFragmentListener = this

    private val billingClient = BillingClient()

    private lateinit var titleTextView: MaterialTextView
    private lateinit var infoTextView: MaterialTextView
    private lateinit var info2TextView: MaterialTextView
    private lateinit var buyButton: MaterialButton
    private lateinit var closeButton: MaterialButton

    companion object {
        fun newInstance() = InAppPurchaseFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_in_app_purchase, container, false)
        titleTextView = view.findViewById(R.id.title_tv)
        infoTextView = view.findViewById(R.id.info_tv)
        info2TextView = view.findViewById(R.id.info_tv_2)
        buyButton = view.findViewById(R.id.buy_bt)
        closeButton = view.findViewById(R.id.close_bt)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isProVersion = view.context.getSharedPreferences(view.context.packageName, Context.MODE_PRIVATE)
            .getBoolean(Constants.PRO_VERSION_PREF_KEY, false)
        // All three texts differ between the pro and non-pro states. Only the non-pro branch sets
        // the price label and the click handler.
        if (isProVersion) {
            titleTextView.text = getString(R.string.you_are_using_pro_version)
            infoTextView.text = getString(R.string.pro_version_info_1)
            info2TextView.text = getString(R.string.pro_version_info_2)
            buyButton.visibility = View.GONE
        } else {
            titleTextView.text = getString(R.string.buy_pro_version)
            infoTextView.text = getString(R.string.buy_pro_version_info_1)
            info2TextView.text = getString(R.string.buy_pro_version_info_2)
            buyButton.text = getString(R.string.buy_space_price)
            buyButton.setOnClickListener {
                // The listener is read when the callback runs, so a host that replaces it after
                // the view is built still receives the error.
                billingClient.requestProducts { message ->
                    inAppPurchaseFragmentListener.onRequestProductsError(message)
                }
            }
        }
        closeButton.text = getString(R.string.close)
        // The listener is called first, then the activity's back handling removes the screen. With
        // no attached activity, only the listener call runs.
        closeButton.setOnClickListener {
            inAppPurchaseFragmentListener.onBackFromInAppPurchaseFragment()
            activity?.onBackPressed()
        }
    }

    override fun onRequestProductsError(message: String) {
        // With no context, as after the fragment is detached, the error is dropped.
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx).setTitle(R.string.error).setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}

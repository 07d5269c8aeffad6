/*
 * The dialog shows the pro-version texts and sets its buttons from a boolean read from the app's
 * preferences. For a non-pro user, Buy calls the billing client. Any error message comes back
 * through the callback to onRequestProductsError, which shows it in an alert. Close only dismisses
 * the dialog.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.utils.Constants
import standin.billing.BillingClient

/**
 * Dialog offering the pro version, opened by the global action to inAppPurchaseDialogFragment.
 * Buy asks the billing client for the products; onRequestProductsError shows its error.
 */
class InAppPurchaseDialogFragment : DialogFragment(), InAppPurchaseFragmentListener {
    /**
     * Each dialog instance creates its own client, separate from the one InAppPurchaseFragment
     * creates.
     */
    private val billingClient = BillingClient()

    private lateinit var titleTextView: MaterialTextView
    private lateinit var infoTextView: MaterialTextView
    private lateinit var info2TextView: MaterialTextView
    private lateinit var buyButton: MaterialButton
    private lateinit var closeButton: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a dialog, its window gets the app's dialog background. If the fragment is shown
        // embedded, dialog is null and this step is skipped.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.background_dialog)
        val view = inflater.inflate(R.layout.fragment_in_app_purchase_dialog, container, false)
        titleTextView = view.findViewById(R.id.title_tv)
        infoTextView = view.findViewById(R.id.info_tv)
        info2TextView = view.findViewById(R.id.info_tv_2)
        buyButton = view.findViewById(R.id.buy_bt)
        closeButton = view.findViewById(R.id.close_bt)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pro status is read once per view creation from the preferences file named after the
        // package. Nothing here reads it again while the dialog is open.
        val isProVersion = view.context.getSharedPreferences(view.context.packageName, Context.MODE_PRIVATE)
            .getBoolean(Constants.PRO_VERSION_PREF_KEY, false)
        titleTextView.text = getString(
            if (isProVersion) R.string.you_are_using_pro_version else R.string.buy_pro_version
        )
        infoTextView.text = getString(R.string.pro_version_info_1)
        info2TextView.text = getString(R.string.pro_version_info_2)
        // Pro users get no buy button. Both states show the same two info texts, unlike
        // InAppPurchaseFragment.
        if (isProVersion) {
            buyButton.visibility = View.GONE
        } else {
            buyButton.text = getString(R.string.buy)
            buyButton.setOnClickListener {
                billingClient.requestProducts { message -> onRequestProductsError(message) }
            }
        }
        closeButton.text = getString(R.string.close)
        closeButton.setOnClickListener { dismiss() }
    }

    override fun onRequestProductsError(message: String) {
        // The error can arrive after the dialog has been dismissed. There is no context then, and
        // nothing is shown.
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx).setTitle(R.string.error).setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}

package com.taldetor.iptv.fragments

interface InAppPurchaseFragmentListener {
    fun onRequestProductsError(message: String)
    /**
     * Optional hook, so implementers need only onRequestProductsError.
     */
    fun onBackFromInAppPurchaseFragment() {
        // does nothing by default
    }
}

/*
 * Hosts the in-app purchase fragment and acts as its listener. When a product request fails, it
 * overlays an error fragment; tapping OK removes that fragment.
 */
package com.taldetor.iptv.activities

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.taldetor.iptv.R
import com.taldetor.iptv.fragments.IPTVErrorFragment
import com.taldetor.iptv.fragments.InAppPurchaseFragment
import com.taldetor.iptv.fragments.InAppPurchaseFragmentListener

class InAppPurchaseActivity : FragmentActivity(), InAppPurchaseFragmentListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_purchase)
        val inAppPurchaseFragment = InAppPurchaseFragment.newInstance()
        // commitNow attaches the fragment at once, so it exists in the container before the
        // listener is assigned; any callback made during commitNow finds no listener yet.
        supportFragmentManager.beginTransaction().replace(R.id.container, inAppPurchaseFragment).commitNow()
        inAppPurchaseFragment.inAppPurchaseFragmentListener = this
    }

    override fun onRequestProductsError(message: String) {
        // Skips showing the error once the fragment manager is destroyed, since a commit on it
        // would throw.
        if (supportFragmentManager.isDestroyed) {
            return
        }

        val errorFragment = IPTVErrorFragment()
        // add, not replace, keeps the purchase fragment underneath, so removing the error shows
        // the purchase screen again.
        supportFragmentManager.beginTransaction().add(R.id.container, errorFragment).commit()
        errorFragment.title = getString(R.string.error)
        errorFragment.message = message
        errorFragment.positiveButtonText = getString(R.string.ok)
        errorFragment.setPositiveButtonClickListener {
            supportFragmentManager.beginTransaction().remove(errorFragment).commit()
        }
    }
}

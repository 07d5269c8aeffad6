/*
 * Gives the live list screen its own set of navigation directions by forwarding each call to the
 * LibraryDirections function of the same name. Each function takes no arguments and returns
 * whatever NavDirections LibraryDirections builds, so the actions and their destinations are
 * defined in one place.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.LibraryDirections

/**
 * The private constructor blocks instances, so callers use only the companion functions.
 */
class LiveListFragmentDirections private constructor() {
    companion object {
        fun actionToChannelFragment(): NavDirections {
            return LibraryDirections.actionToChannelFragment()
        }

        fun actionToChannelDialogFragment(): NavDirections {
            return LibraryDirections.actionToChannelDialogFragment()
        }

        fun actionToActionListDialogFragment(): NavDirections {
            return LibraryDirections.actionToActionListDialogFragment()
        }

        fun actionToStreamListDialogFragment(): NavDirections {
            return LibraryDirections.actionToStreamListDialogFragment()
        }

        fun actionToRendererListDialogFragment(): NavDirections {
            return LibraryDirections.actionToRendererListDialogFragment()
        }

        fun actionToAudioAndSubtitleDialogFragment(): NavDirections {
            return LibraryDirections.actionToAudioAndSubtitleDialogFragment()
        }

        fun actionToPlayerActivity(): NavDirections {
            return LibraryDirections.actionToPlayerActivity()
        }

        /**
         * The returned directions carry no arguments, so a Recorded to rename has to be passed
         * another way, such as the bundle LibraryFragmentOld sends with the action id.
         */
        fun actionToRenameRecordedFragment(): NavDirections {
            return LibraryDirections.actionToRenameRecordedFragment()
        }

        fun actionToEpisodeListDialogFragment(): NavDirections {
            return LibraryDirections.actionToEpisodeListDialogFragment()
        }

        fun actionToInAppPurchaseDialogFragment(): NavDirections {
            return LibraryDirections.actionToInAppPurchaseDialogFragment()
        }

        fun actionToVODDetailFragment(): NavDirections {
            return LibraryDirections.actionToVODDetailFragment()
        }

        fun actionToSeriesDetailFragment(): NavDirections {
            return LibraryDirections.actionToSeriesDetailFragment()
        }
    }
}

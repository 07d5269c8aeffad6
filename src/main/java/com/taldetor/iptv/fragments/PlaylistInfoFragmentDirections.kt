/*
 * Gives this fragment its own set of navigation actions by forwarding each call to the method of
 * the same name in PlaylistDirections. Every method returns that NavDirections as it is and passes
 * no arguments. Any arguments a destination needs therefore come only from what PlaylistDirections
 * builds.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.PlaylistDirections

/**
 * With a private constructor there can be no instances, so callers use only the companion
 * functions.
 */
class PlaylistInfoFragmentDirections private constructor() {
    companion object {
        /**
         * The destinations reached here are defined by PlaylistDirections, so a change there
         * changes this action too.
         */
        fun actionToActionListDialogFragment(): NavDirections {
            return PlaylistDirections.actionToActionListDialogFragment()
        }

        fun actionToChannelDialogFragment(): NavDirections {
            return PlaylistDirections.actionToChannelDialogFragment()
        }

        fun actionToChannelFragment(): NavDirections {
            return PlaylistDirections.actionToChannelFragment()
        }

        fun actionToSearchFragment(): NavDirections {
            return PlaylistDirections.actionToSearchFragment()
        }

        fun actionToLiveListFragment(): NavDirections {
            return PlaylistDirections.actionToLiveListFragment()
        }

        fun actionToStreamListDialogFragment(): NavDirections {
            return PlaylistDirections.actionToStreamListDialogFragment()
        }

        fun actionToInAppPurchaseDialogFragment(): NavDirections {
            return PlaylistDirections.actionToInAppPurchaseDialogFragment()
        }

        fun actionToVODListFragment(): NavDirections {
            return PlaylistDirections.actionToVODListFragment()
        }

        fun actionToSeriesListFragment(): NavDirections {
            return PlaylistDirections.actionToSeriesListFragment()
        }

        fun actionToSeriesDetailFragment(): NavDirections {
            return PlaylistDirections.actionToSeriesDetailFragment()
        }

        fun actionToVODDetailFragment(): NavDirections {
            return PlaylistDirections.actionToVODDetailFragment()
        }

        fun actionToRendererListDialogFragment(): NavDirections {
            return PlaylistDirections.actionToRendererListDialogFragment()
        }

        fun actionToEpisodeListDialogFragment(): NavDirections {
            return PlaylistDirections.actionToEpisodeListDialogFragment()
        }

        fun actionToPlayerActivity(): NavDirections {
            return PlaylistDirections.actionToPlayerActivity()
        }

        /**
         * A new action in PlaylistDirections can be reached through this class only after a
         * matching forwarding method is added here.
         */
        fun actionToAudioAndSubtitleDialogFragment(): NavDirections {
            return PlaylistDirections.actionToAudioAndSubtitleDialogFragment()
        }
    }
}

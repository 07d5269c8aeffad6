package com.taldetor.iptv.widget

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow

/**
 * A row whose items may be of any kind (playlists, streams, records, more tiles).
 */
class AnyListRow(header: HeaderItem, adapter: ArrayObjectAdapter) : ListRow(header, adapter)

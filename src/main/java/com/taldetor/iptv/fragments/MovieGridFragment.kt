/*
 * Shows the streams of one category as a six-column Leanback grid with medium focus zoom. The
 * presenter is installed in onCreate. Each call to bind sets the title and swaps in a new adapter.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.VerticalGridPresenter
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.presenters.MoviePresenter

class MovieGridFragment : VerticalGridSupportFragment() {

    private val presenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM).apply {
        this.shadowEnabled = false
        this.numberOfColumns = 6
    }

    fun bind(category: Category) {
        this.title = category.title

        val adapter = ArrayObjectAdapter(MoviePresenter())
        // A category whose streams are null gives an empty grid.
        category.streams?.forEach { stream ->
            adapter.add(stream)
        }
        this.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gridPresenter = presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}

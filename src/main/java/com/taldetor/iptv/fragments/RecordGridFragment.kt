/*
 * Shows recordings in a five-column Leanback grid and lets the user delete one through a
 * long-press action dialog. The caller hands the list to bind, which fills a fresh adapter of
 * Recorded items and hooks a long-click listener onto that adapter's presenter. The single Delete
 * action asks the lazily created service to delete the record and then removes the item from the
 * same adapter. The grid presenter set up in init is installed in onCreate.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.VerticalGridPresenter
import com.taldetor.iptv.R
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Recorded
import com.taldetor.iptv.presenters.RecordedPresenter
import com.taldetor.iptv.services.RecordedFileService
import java.io.File

class RecordGridFragment : VerticalGridSupportFragment() {
    private val presenter: VerticalGridPresenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false)

    /**
     * Created on first use, normally the first delete, and rooted at the app's filesDir; it is
     * null when the fragment has no context, so the delete call is skipped.
     */
    private val recordedService: RecordedFileService? by lazy {
        this.context?.let { RecordedFileService(it, File(it.filesDir.absolutePath)) }
    }

    init {
        presenter.shadowEnabled = false
        presenter.numberOfColumns = 5
    }

    fun bind(records: List<Recorded>) {
        // getString needs an attached fragment, so bind must run after attachment.
        title = getString(R.string.records)

        val recordedPresenter = RecordedPresenter()
        // A new adapter is built on each call and replaces the previous one entirely.
        val adapter = ArrayObjectAdapter(recordedPresenter)
        records.forEach {
            adapter.add(it)
        }
        setAdapter(adapter)

        recordedPresenter.setOnLongClickListener { record: Recorded ->
            context?.let {
                val dialog = ActionListDialog(it, R.style.Theme_IPTVAndroidTV).apply {
                    setTitle(record.title)
                    setActions(
                        arrayListOf(
                            Action(
                                getString(R.string.delete)
                            ) {
                                dismiss()
                                recordedService?.delete(record)
                                // Removes the item from the adapter captured by this bind call, so
                                // the grid updates without rebinding.
                                adapter.remove(record)
                            }
                        )
                    )
                }
                dialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installed here so the grid is built with the five-column presenter configured in init.
        gridPresenter = presenter
    }
}

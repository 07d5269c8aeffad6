/*
 * Lists recorded files in a grid and plays the one clicked. A RecordedFileService over the app's
 * files directory supplies the records. onCreate places a RecordGridFragment with commitNow, binds
 * all records to it and sets a click listener. For a Recorded item, the listener wraps its title
 * and path in a Stream and starts PlayerActivity.
 */
package com.taldetor.iptv.activities

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.OnItemViewClickedListener

import com.taldetor.iptv.R
import com.taldetor.iptv.fragments.RecordGridFragment
import com.taldetor.iptv.models.Recorded
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.services.RecordedFileService

import java.io.File

class RecordGridActivity : FragmentActivity() {
    /**
     * lazy because filesDir needs the activity's context, which is attached only after
     * construction.
     */
    private val recordedService: RecordedFileService by lazy {
        RecordedFileService(this, File(filesDir.absolutePath))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_record_grid)

        val recordGridFragment = RecordGridFragment()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, recordGridFragment)
            // Runs the replace synchronously so the fragment is attached before bind and the click
            // listener below.
            commitNow()
        }

        recordGridFragment.apply {
            bind(recordedService.allRecords)
            onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
                if (item is Recorded) {
                    val intent = Intent(this@RecordGridActivity, PlayerActivity::class.java)
                    // Only title and the file path as streamUrl are set; no playlist extra is
                    // passed, unlike in ChannelActivity.
                    intent.putExtra(
                        "argStream",
                        Stream(
                            title = item.title,
                            streamUrl = item.path
                        )
                    )
                    this@RecordGridActivity.startActivity(intent)
                }
            }
        }
    }
}

/*
 * Shows a stream's programme guide as a one-column leanback grid, with programmes grouped by start
 * date under header rows. newInstance packs the stream, programmes, optional replay programme and
 * dialog flag into arguments, which onCreate reads back before installing the presenter and click
 * listener. onViewCreated then calls updateUI, which builds one flat adapter of headers and
 * programmes, so grid positions count header rows too. After building, the grid selects the replay
 * programme if its date group was found, otherwise the programme airing now. Clicks reach listener
 * as live or replay requests.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.taldetor.iptv.R
import com.taldetor.iptv.extensions.getRelativeDate
import com.taldetor.iptv.models.Programme
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.presenters.ProgrammePresenter
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class ProgrammeListFragment : VerticalGridSupportFragment() {

    /**
     * When true, onViewCreated paints the view with the dialog background colour.
     */
    private var isDialog: Boolean = false
    var listener: ProgrammeListFragmentListener? = null
    private lateinit var programmes: List<Programme>
    private var replayProgramme: Programme? = null
    /**
     * Index of the date group holding replayProgramme, set in updateUI; stays null when no group
     * holds it.
     */
    private var replayProgrammeIndex: Int? = null
    private lateinit var stream: Stream
    /**
     * Index of the date group judged to be today; stays 0 when no group qualifies.
     */
    private var todayHeaderIndex = 0
    /**
     * Keys are raw dateStart strings until updateUI relabels them with relative-date text.
     */
    private var programmesByDate: Map<String, List<Programme>> = emptyMap()

    /**
     * One column with no zoom or shadow makes the grid read as a plain list.
     */
    private val presenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false).apply {
        shadowEnabled = false
        numberOfColumns = 1
    }

    private val onProgrammeClickListener = OnItemViewClickedListener { _, item, _, _ ->
        if (item is Programme) {
            // Live means now lies strictly between start and end; any other programme triggers a
            // replay only when hasArchive is true, otherwise the click is ignored.
            val now = LocalDateTime.now()
            if (
                now > item.startDateTime()
                && now < item.endDateTime()
            ) {
                // Live
                listener?.onPlayLive(stream)
            } else {
                // Replay
                if (item.hasArchive == true)
                    listener?.onReplay(item, stream)
            }
        }
    }

    private fun scrollToNowProgramme(programmes: List<Programme>, todayHeaderIndex: Int) {
        val now = LocalDateTime.now()
        val indexOfNowProgramme = programmes.indexOfFirst {
            now > it.startDateTime() && now < it.endDateTime()
        }
        // indexOfFirst yields -1 when nothing is airing; index 0 is also skipped, leaving the
        // default selection.
        if (indexOfNowProgramme > 0) {
            // The +1 steps over the header row, e.g. todayHeaderIndex 2 and index 3 select
            // position 6.
            setSelectedPosition(todayHeaderIndex + indexOfNowProgramme + 1)
        }
    }

    private fun scrollToProgramme(programme: Programme, headerIndex: Int) {
        // indexOf matches by equality over the full programmes list; headerIndex plus that index
        // plus one for the header row gives the position.
        val indexOfProgramme = programmes.indexOf(programme)
        setSelectedPosition(headerIndex + indexOfProgramme + 1)
    }

    private fun updateUI(stream: Stream, programmes: List<Programme>) {
        title = stream.title

        val classPresenterSelector = ClassPresenterSelector()
        val rowPresenter = RowHeaderPresenter()
        val programmePresenter = ProgrammePresenter()
        classPresenterSelector.addClassPresenter(Row::class.java, rowPresenter)
        classPresenterSelector.addClassPresenter(Programme::class.java, programmePresenter)

        // Programmes without dateStart are dropped; sorting the yyyy/MM/dd key strings orders the
        // groups chronologically.
        programmesByDate = programmes.filter {
            it.dateStart != null
        }.groupBy {
            it.dateStart!!
        }.toSortedMap()

        programmesByDate.entries.forEachIndexed { index, entry ->
            val programmesOfDate = entry.value
            // The middle programme decides whether this date is today
            val middleProgramme = programmesOfDate[programmesOfDate.size / 2]

            // Both start and end must fall on today, e.g. a group of 5 checks element 2; a later
            // matching group overwrites an earlier index.
            if (
                middleProgramme.startDateTime()?.toLocalDate()?.isEqual(LocalDate.now()) == true
                && middleProgramme.endDateTime()?.toLocalDate()?.isEqual(LocalDate.now()) == true
            ) {
                todayHeaderIndex = index
            }
            // contains uses equality, so replayProgramme must equal an element read from
            // arguments; the last matching group wins.
            if (replayProgramme != null && programmesOfDate.contains(replayProgramme)) {
                replayProgrammeIndex = index
            }
        }

        // getRelativeDate needs a context, so without one the raw date strings remain as headers;
        // mapKeys keeps the sorted order, but dates yielding the same label collapse into the
        // later group.
        if (context != null) {
            programmesByDate = programmesByDate.mapKeys {
                LocalDate.parse(
                    it.key,
                    DateTimeFormatter.ofPattern("yyyy/MM/dd")
                ).getRelativeDate(requireContext())
            }
        }

        // ClassPresenterSelector picks the presenter by item class, so each header row is followed
        // by its own programmes in order.
        val rowArrayObjectAdapter = ArrayObjectAdapter(classPresenterSelector)
        programmesByDate.forEach { programmesOfDate ->
            rowArrayObjectAdapter.add(Row(HeaderItem(programmesOfDate.key)))
            programmesOfDate.value.forEach {
                rowArrayObjectAdapter.add(it)
            }
        }

        adapter = rowArrayObjectAdapter

        // A found replay group takes precedence; the now-airing programme is selected only
        // otherwise.
        if (replayProgramme != null && replayProgrammeIndex != null) {
            scrollToProgramme(replayProgramme!!, replayProgrammeIndex!!)
        } else {
            scrollToNowProgramme(programmes, todayHeaderIndex)
        }
    }

    companion object {
        private const val ARG_STREAM = "argStream"
        private const val ARG_PROGRAMMES = "argProgrammes"
        private const val ARG_REPLAY_PROGRAMME = "argReplayProgramme"
        private const val ARG_IS_DIALOG = "argIsDialog"

        @JvmStatic
        fun newInstance(
            stream: Stream,
            programmes: List<Programme>,
            replayProgramme: Programme? = null,
            isDialog: Boolean = false
        ): ProgrammeListFragment {
            return ProgrammeListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_STREAM, stream)
                    // Copied into an ArrayList so the list is stored as a Serializable value.
                    putSerializable(ARG_PROGRAMMES, ArrayList(programmes))
                    putSerializable(ARG_REPLAY_PROGRAMME, replayProgramme)
                    putBoolean(ARG_IS_DIALOG, isDialog)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance must have set arguments; otherwise the lateinit stream and programmes stay
        // uninitialised and onViewCreated throws on reading them.
        arguments?.let {
            stream = it.getSerializable(ARG_STREAM) as Stream
            // toList gives a read-only copy detached from the deserialised ArrayList.
            programmes = (it.getSerializable(ARG_PROGRAMMES) as ArrayList<Programme>).toList()
            replayProgramme = it.getSerializable(ARG_REPLAY_PROGRAMME) as Programme?
            isDialog = it.getBoolean(ARG_IS_DIALOG)
        }
        gridPresenter = presenter
        onItemViewClickedListener = onProgrammeClickListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isDialog)
            view.setBackgroundColor(resources.getColor(R.color.background_dialog))
        // Rebuilds groups, headers and selection each time the view is created.
        updateUI(stream, programmes)
    }
}

/*
 * Shows a grid of live streams, either for one category of a playlist or for one of the special
 * lists of recent, favorite or newly added channels. onCreate reads the playlist and category from
 * the arguments, picks the starting sort option and builds the adapter. onViewCreated wires the
 * buttons and grid, then observes three activity-scoped view models; each observer fills the
 * adapter only when categoryId matches its source. The chosen sort option is kept in
 * currentSortOption and applied to every list the observers deliver. Long clicks and the
 * channel-programme fragment result both navigate to other screens, passing the current category
 * along.
 */
package com.taldetor.iptv.fragments

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.LiveListAdapter
import com.taldetor.iptv.adapters.LiveListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.SortOption
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import java.time.Instant
import okhttp3.internal.toLongOrDefault

// Fragment que muestra un grid de itens en vivo
class LiveListFragment : Fragment(),
    LiveListItemListener {

    // Building Objects
    private var categoryId: Any? = null
    private var webService: XCWebService? = null
    private var playlist: Playlist? = null

    // Building arrays
    private var recents: List<RecentStream> = emptyList()
    /**
     * Both lists hold only live-type entries. The observers in onViewCreated refresh them on every
     * change, and onLongClick reads them to decide which actions to offer.
     */
    private var favorites: List<FavoriteStream> = emptyList()

    // ViewModels compartidos con la actividad
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        // activityViewModels scopes these to the activity, so other fragments of the same activity
        // share the same instances. The factories cast the application to IPTVApplication to reach
        // its repositories.
        PlaylistCategoriesViewModelFactory(PlaylistCategoriesRepository(activity?.application as IPTVApplication))
    }
    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }
    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }

    // UI Elements
    private lateinit var toolbar: Toolbar
    private lateinit var liveRecyclerView: RecyclerView
    private lateinit var searchButton: MaterialButton
    private lateinit var sortButton: MaterialButton

    // Para ordenamiento
    private var defaultSortStreams: List<Stream>? = null // Para almacenar la lista original
    /**
     * Starts from the category in setCategoryId and then follows the dialog choice, so a new list
     * from an observer keeps the user's ordering.
     */
    private var currentSortOption: SortOption = SortOption.DEFAULT
    /**
     * Lazy, so it is computed on first read, which happens when the sort dialog opens, after
     * onCreate has set categoryId. DEFAULT is offered only for normal categories, the only case
     * where defaultSortStreams gets stored.
     */
    private val sortOptions: List<SortOption> by lazy {
        when (categoryId) {
            SpecialCategoryType.RECENT_LIVES, SpecialCategoryType.FAVORITE_LIVES -> listOf(
                SortOption.DATE_ADDED,
                SortOption.DATE_ADDED_OLDEST,
                SortOption.NAME
            )

            SpecialCategoryType.NEW_ADDED_LIVES -> listOf(
                SortOption.RECENTLY_ADDED,
                SortOption.NAME
            )

            // Opciones generales para una categoría normal
            else -> listOf(
                SortOption.DEFAULT,
                SortOption.NAME,
                SortOption.RECENTLY_ADDED
            )
        }
    }


    // Adapter & Listener
    private lateinit var adapter: LiveListAdapter

    // CallBack que abre el fragmento de búsqueda con la playlist actual
    private val onSearchButtonClickListener = View.OnClickListener { view ->
        val bundle = bundleOf(Pair(ARG_PLAYLIST, playlist))
        // The button is only shown when a playlist exists, so the search screen receives a
        // non-null playlist here.
        findNavController().navigate(R.id.action_to_SearchFragment, bundle)
    }

    // CallBack que permite al usuario elegir un criterio de ordenamiento
    private val onSortButtonClickListener = View.OnClickListener {
        // Creamos un diálogo para que el usuario elija el ordenamiento
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.sort_by))
            .setSingleChoiceItems(
                sortOptions.map { getString(it.titleResource) }.toTypedArray(),
                sortOptions.indexOf(currentSortOption)
            ) { dialog, which ->
                // Obtenemos la lista actual del adapter como base para ordenar
                currentSortOption = sortOptions[which]
                // Sorting starts from the list currently on screen, so NAME and RECENTLY_ADDED
                // reorder what the observers last submitted. DEFAULT ignores it and restores the
                // stored category order.
                val sorted = sortBy(adapter.currentList, currentSortOption) // Ordena la lista actual del adapter
                adapter.submitList(sorted)
                sortButton.text = getString(currentSortOption.titleResource)
                dialog.dismiss()
            }
            .show()
    }

    // Para el calculo de columnas
    private fun calSpanCount(): Int {
        // Stays at 2 if the fragment has no context.
        var spanCount = 2

        context?.let { ctx ->
            var displayMetrics = ctx.resources.displayMetrics

            // This is the ratio of screen width to thumbnail width, both in pixels. For example,
            // 1080 / 300 = 3.6 gives (3.6 - 0.5).toInt() = 3 columns, leaving spare room. A ratio
            // of 2.4 is not above 2.5, so it truncates to 2.
            val availables = displayMetrics.widthPixels / resources.getDimension(R.dimen.live_thumbnail_image_width)
            spanCount = if (availables > 2.5) (availables - 0.5).toInt() else availables.toInt()
        }

        return spanCount
    }

    // Helper para setear categoryId
    private fun setCategoryId(value: Any?) {
        // Also resets the sort option, so the first sort and the button label match the category:
        // the date a user added an item for recents and favorites, recently added for new
        // channels, and the original order otherwise.
        categoryId = value
        // Actualiza la opción actual según categoría
        currentSortOption = when (value) {
            SpecialCategoryType.RECENT_LIVES, SpecialCategoryType.FAVORITE_LIVES -> SortOption.DATE_ADDED
            SpecialCategoryType.NEW_ADDED_LIVES -> SortOption.RECENTLY_ADDED
            else -> SortOption.DEFAULT
        }
    }

    /**
     * Returns a new list and leaves the input unchanged. In the descending sorts, a null key (for
     * example an added value that does not parse as a number) compares lower and so ends up last.
     */
    private fun sortBy(streams: List<Stream>, option: SortOption): List<Stream> {
        return when (option) {
            // Returns the stored list whatever is passed in, so before a normal category has
            // loaded the result is empty.
            SortOption.DEFAULT -> defaultSortStreams ?: emptyList() // Asume que defaultSortStreams se establece al cargar la categoría inicial
            SortOption.NAME -> streams.sortedBy { it.title }
            SortOption.RECENTLY_ADDED -> streams.sortedByDescending { it.added?.toLongOrNull() }
            SortOption.DATE_ADDED -> streams.sortedByDescending { it.userAdded }
            SortOption.DATE_ADDED_OLDEST -> streams.sortedBy { it.userAdded  }
            else -> streams
        }
    }

    /**
     * Recomputes the column count when the width changes, for example on rotation. It relies on
     * the GridLayoutManager installed in onViewCreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (liveRecyclerView.layoutManager as GridLayoutManager).spanCount = calSpanCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created only inside this block, so the fragment expects arguments to be
        // present.
        arguments?.let { bundle ->
            try {
                playlist = bundle.getSerializable(ARG_PLAYLIST) as Playlist?
            } catch (e: RuntimeException) {
                // Se soluciona en la condición
            }
            // A normal category arrives as a String id. If that read gives null, the block below
            // tries the SpecialCategoryType form of the same key.
            try {
                val id = bundle.getString(ARG_CATEGORY_ID)
                setCategoryId(id)
            } catch (e: RuntimeException) {
                // Se soluciona al renglón de abajo
            }
            if (categoryId == null) {
                val id = try {
                    // From API 33 the typed getSerializable is used. Older versions cast with as?,
                    // so a value of another type becomes null rather than throwing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable(ARG_CATEGORY_ID, SpecialCategoryType::class.java)
                    } else {
                        bundle.getSerializable(ARG_CATEGORY_ID) as? SpecialCategoryType
                    }
                } catch (e: RuntimeException) {
                    null
                }
                setCategoryId(id)
            }

            webService = playlist?.url?.let { url ->
                XCWebService(requireContext(), 1, url, playlist?.timeZone) // requireContext() -> Contexto del elemento superior
            }
            // The adapter keeps categoryId and hands it back in onLongClick.
            adapter = LiveListAdapter(categoryId, this)
        }

        // Registramos nuestra peticion para una guia de programacion del canal
        setFragmentResultListener("programmeRequestKey") { key, bundle ->
            val stream = bundle.getSerializable("streamKey") as Stream
            // Forwards the stream from the result together with the current category, so the
            // channel screen knows which list it came from.
            val bundle = bundleOf(Pair("argStream", stream), Pair(ARG_CATEGORY_ID, categoryId))
            findNavController().navigate(R.id.action_to_ChannelFragment, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = inflater.inflate(R.layout.fragment_live_list, container, false)
        // Código para gestionar las inserciones del sistema
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Sets the top margin to the status bar height so the toolbar sits below it. Returning
            // CONSUMED stops child views from applying the same insets again.
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.topMargin = systemBars.top
            v.layoutParams = mlp
            WindowInsetsCompat.CONSUMED
        }

        // Elementos de la interfaz de usuario
        toolbar = rootView.findViewById(R.id.toolbar)
        searchButton = rootView.findViewById(R.id.search_bt)
        sortButton = rootView.findViewById(R.id.sort_bt) // Inicializamos sortButton aquí
        liveRecyclerView = rootView.findViewById(R.id.live_rv)

        return rootView
    }

    /**
     * Recent and favorite lists offer only removal from that list. Other lists toggle favorite
     * state and offer removal from recents when the stream is among them. Membership uses Stream
     * equality. For example, a normal-category stream that is a favorite, is in recents and has a
     * programme gets [PROGRAMME, REMOVE_FROM_FAVORITES, REMOVE_FROM_RECENTS].
     */
    override fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?) {
        val actions: MutableList<Action> = when(categoryId) {
            SpecialCategoryType.RECENT_LIVES -> mutableListOf(Action.REMOVE_FROM_RECENTS)
            SpecialCategoryType.FAVORITE_LIVES -> mutableListOf(Action.REMOVE_FROM_FAVORITES)
            else -> {
                val favList = favorites.map{ favorite -> favorite.stream }
                val isFavorite = favList.contains(stream)
                val actionItems = mutableListOf<Action>()
                if (isFavorite) {
                    actionItems += Action.REMOVE_FROM_FAVORITES
                } else {
                    actionItems += Action.ADD_TO_FAVORITES
                }
                val recList = recents.map{ recent -> recent.stream }
                val isRecent = recList.contains(stream)
                if (isRecent) {
                    actionItems += Action.REMOVE_FROM_RECENTS
                }

                actionItems
            }
        }
        if (stream.hasProgramme) {
            actions.add(0, Action.PROGRAMME)
        }

        // These keys must match the ones the action dialog reads.
        val bundle = bundleOf(
            Pair("argItemAny", stream),
            Pair(ARG_CATEGORY_ID, categoryId),
            Pair("argActions", actions)
        )
        findNavController().navigate(R.id.action_to_ActionListDialogFragment, bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Search depends on a playlist, so the button is hidden when there is none.
        if (playlist == null) {
            searchButton.visibility = View.GONE
        } else {
            searchButton.visibility = View.VISIBLE
            searchButton.setOnClickListener(onSearchButtonClickListener)
        }

        sortButton.text = getString(currentSortOption.titleResource)
        sortButton.setOnClickListener(onSortButtonClickListener)

        liveRecyclerView.adapter = adapter
        // The column count is fixed here and later changed only by onConfigurationChanged.
        val glm = GridLayoutManager(context, calSpanCount()) // EL calculo de columnas se realiza dentro del calSpanCount
        liveRecyclerView.layoutManager = glm

        // Observa los favoritos
        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) { items ->
            favorites = items.filter { favStream -> favStream.stream_type == XCConstants.LIVE.value }
            // The favorites field is updated for every category, but the grid and title change
            // only on the favorites screen.
            if (categoryId == SpecialCategoryType.FAVORITE_LIVES) {
                // With a playlist URL, only streams of that playlist are kept. Without one,
                // favorites from every playlist are shown.
                val streams: List<Stream> = playlist?.url?.let {
                    favorites
                        .map { favStream -> favStream.stream }
                        .filter { stream -> stream.playlistUrl == playlist?.url }
                } ?: favorites.map { favStream -> favStream.stream }

                val defaultList = streams.toMutableList()
                adapter.submitList(sortBy(defaultList, currentSortOption))
                toolbar.title = getString(SpecialCategoryType.FAVORITE_LIVES.titleStringResource)
            }
        }

        // Observa los canales vistos recientemente
        recentViewModel.allRecents.observe(viewLifecycleOwner) { items ->
            recents = items.filter { recStream -> recStream.stream_type == XCConstants.LIVE.value }
            // This mirrors the favorites observer, applied to recently watched channels.
            if (categoryId == SpecialCategoryType.RECENT_LIVES) {
                val streams: List<Stream> = playlist?.url?.let {
                    recents
                        .map { recStream -> recStream.stream }
                        .filter { stream -> stream.playlistUrl == playlist?.url }
                } ?: recents.map { recStream -> recStream.stream }

                val defaultList = streams.toMutableList()
                adapter.submitList(sortBy(defaultList, currentSortOption))
                toolbar.title = getString(SpecialCategoryType.RECENT_LIVES.titleStringResource)
            }
        }

        // Observa las categorías de canales en vivo
        if (categoryId is String || categoryId == SpecialCategoryType.NEW_ADDED_LIVES) {
            // Only normal categories and the new-channels list read playlist categories. The
            // recent and favorite lists come solely from their own view models.
            playlistCategoriesViewModel.categories.observe(viewLifecycleOwner) { items ->
                items?.let { data ->
                    val categories = data.second?.get(XCConstants.LIVE.value) ?: return@observe

                    // Finds the category by its String id. If none matches, the grid and title are
                    // left unchanged.
                    if (categoryId != SpecialCategoryType.NEW_ADDED_LIVES) {
                        val category = categories.firstOrNull { it.category_id == categoryId }
                        category?.let {
                            // Stored before sorting, so DEFAULT can later bring back the order the
                            // playlist delivered.
                            defaultSortStreams = it.streams // Se almacena la lista original
                            adapter.submitList(sortBy(it.streams.orEmpty(), currentSortOption))
                            toolbar.title = it.title
                        }
                    } else {
                        val streams = categories.flatMap { it.streams.orEmpty() }
                        // Equals 518,400 seconds.
                        val sixDaysInSeconds = 6 * 24 * 60 * 60
                        // Keeps streams whose added epoch second lies strictly within six days of
                        // now, in either direction. For example, with now at 1,000,000 the window
                        // is 481,600 to 1,518,400. A missing added value counts as 0 and is
                        // dropped. Survivors are ordered newest first, and sortBy below orders
                        // them again.
                        val filtered = streams.filter { stream -> (stream.added ?: "0").toLongOrDefault(0) > (Instant.now().epochSecond - sixDaysInSeconds) && (stream.added ?: "0").toLongOrDefault(0) < (Instant.now().epochSecond + sixDaysInSeconds)}.sortedWith { d1, d2 -> (d2.added ?: "0").toInt().compareTo((d1.added ?: "0").toInt()) }
                        // If no stream is recent enough, the grid stays empty and the toolbar
                        // keeps its previous title.
                        if (filtered.isNotEmpty()) {
                            adapter.submitList(sortBy(filtered, currentSortOption))
                            toolbar.title = getString(R.string.new_added_lives)
                        }
                    }
                }
            }
        }
    }

    // Companion object to define ARG_CATEGORY_ID and ARG_PLAYLIST
    companion object {
        /**
         * Argument keys shared with the screens this fragment navigates to or is opened from.
         */
        const val ARG_CATEGORY_ID = "argCategoryId"
        const val ARG_PLAYLIST = "argPlaylist"
    }
}

/*
 * Drives the More tab of MainActivity under Robolectric: the settings screens for language,
 * appearance, cache times, history, PiP mode and seek time, the purchase screen, About, and the
 * share and contact Intents. Each test opens the tab through openMore(), then walks RecyclerView
 * rows by adapter position with click() and rowText(), and checks the result in shared
 * preferences, AppCompatDelegate or the next started Intent. openSetting() adds the step from the
 * More list into the settings list. Process-wide night mode and locales are reset after every
 * test.
 */
package com.taldetor.iptv

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.taldetor.iptv.activities.MainActivity
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.utils.Constants
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDateTime

/**
 * The More tab from the main activity: settings (language, appearance, cache times, history, PiP
 * mode, seek time), the in-app purchase (unpaid: the stand-in has nothing to sell), About, and the
 * share and contact Intents.
 */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    /**
     * Cast so the test can reach the application's repositories.
     */
    private val app = RuntimeEnvironment.getApplication() as IPTVApplication
    /**
     * The app's private preferences file, named after the package; the cache, PiP, seek and
     * purchase keys are read from here.
     */
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
    private lateinit var activity: MainActivity

    // Night mode and app locales are process-wide: leave them as a fresh start finds them
    // (setDefaultNightMode ignores MODE_NIGHT_UNSPECIFIED; following the system is the same).
    @After fun reset() {
        // Resets night mode after every test, since appearance changes it for the whole process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // An empty list clears the per-app language, so later tests start in the default locale.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /**
     * Runs work already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the main activity and opens the More tab, as a user taps it in the bottom bar. */
    private fun openMore() {
        // Builds a fresh activity each call; languages and appearance rely on this to show what a
        // new start reads back.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the item goes through the bottom bar's listener, as a tap would.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.more
        idle()
    }

    /**
     * The last child fragment of the nav host is the screen on top.
     */
    private fun top(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last()

    /**
     * Scrolls first so the row's holder is bound; !! fails if the position is still not laid out.
     */
    private fun click(listId: Int, position: Int) {
        val list = top().requireView().findViewById<RecyclerView>(listId)
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Scrolls and reads the subtitle of a settings row, where the current value is shown.
     */
    private fun rowText(listId: Int, position: Int): String {
        val list = top().requireView().findViewById<RecyclerView>(listId)
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.subtitle_tv).text.toString()
    }

    // Rows of the settings list: headers at 0, 3, 7.
    private fun openSetting(row: Int) {
        // Row 1 of the More list opens the settings screen.
        openMore()
        click(R.id.more_rv, 1)
        // Then the settings row picks which setting screen opens.
        click(R.id.setting_rv, row)
    }

    @Test fun changesTheLanguageAndKeepsIt() {
        // Row 1 opens the language list.
        openSetting(1)
        val list = top().requireView().findViewById<RecyclerView>(R.id.language_rv)
        // Collects every language title by scrolling row by row, so a position can be found by
        // name.
        val titles = (0 until list.adapter!!.itemCount).map { list.scrollToPosition(it); idle()
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title_tv).text.toString() }
        // Position is found by title so the test does not depend on the list's order.
        click(R.id.language_rv, titles.indexOf("Français"))
        // The choice is applied as the per-app locale.
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // a new activity shows it on the settings screen
        openMore(); click(R.id.more_rv, 1)
        // The settings subtitle reads the stored language back on a new activity.
        assertEquals("Français", rowText(R.id.setting_rv, 1))
    }

    @Test fun changesTheAppearanceAndKeepsIt() {
        // Row 2 opens appearance; its position 1 is the dark choice.
        openSetting(2)
        click(R.id.appearance_rv, 1)
        // Dark is applied process-wide at once.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // a new start of the program reads it back
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Running the application's onCreate again re-reads the stored appearance and applies it.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        openMore(); click(R.id.more_rv, 1)
        // The settings subtitle shows the stored appearance.
        assertEquals(app.getString(R.string.dark), rowText(R.id.setting_rv, 2))
    }

    @Test fun changesBothCacheTimes() {
        // Row 4 is the playlist cache time, row 5 the EPG one.
        openSetting(4)
        click(R.id.cache_time_rv, 2)
        // Position 2 stores 24 hours under the playlist key.
        assertEquals(24, prefs.getInt(Constants.PLAYLIST_CACHE_TIME_KEY, -1))
        assertEquals(app.getString(R.string.one_day), rowText(R.id.setting_rv, 4))
        // After a choice the settings list is back on top, so the next row can be clicked there.
        click(R.id.setting_rv, 5)
        click(R.id.cache_time_rv, 0)
        // Position 0 of the same list stores 2 hours under the EPG key.
        assertEquals(2, prefs.getInt(Constants.EPG_CACHE_TIME_KEY, -1))
        assertEquals(app.getString(R.string.two_hours), rowText(R.id.setting_rv, 5))
    }

    @Test fun changesTheSeekTime() {
        // Row 9 opens the seek time list.
        openSetting(9)
        click(R.id.seek_time_rv, 4)
        // Position 4 stores 30 seconds.
        assertEquals(30, prefs.getInt(Constants.PLAYER_DOUBLE_TAP_SEEK_TIME, -1))
        // The subtitle joins the number and the localized unit with a space.
        assertEquals("30 ${app.getString(R.string.seconds)}", rowText(R.id.setting_rv, 9))
    }

    @Test fun changesThePipMode() {
        // Row 8 opens the PiP mode list.
        openSetting(8)
        click(R.id.pip_mode_rv, 2)
        // The position chosen is stored as the mode value: 2 for position 2.
        assertEquals(2, prefs.getInt(Constants.PLAYER_PIP_MODE, -1))
        // Choosing a mode returns to the settings destination.
        assertEquals(R.id.settingFragment, top().let { (it.parentFragment as NavHostFragment).navController.currentDestination!!.id })
    }

    @Test fun clearsTheHistory() {
        // Stores one recent so there is history to clear.
        runBlocking {
            app.recentRepository.insert(RecentStream(openedAt = LocalDateTime.now()).apply {
                stream = Stream(title = "T", streamUrl = "http://s/1"); openedAt = LocalDateTime.now() })
        }
        // Row 6 shows a confirmation dialog instead of a new screen.
        openSetting(6)
        // button2 is the dialog's negative button, which confirms clearing here.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(android.R.id.button2).performClick()
        // The clear runs off the main thread, so the repository is polled up to 200 times at 25
        // ms.
        repeat(200) {
            idle()
            if (runBlocking { app.recentRepository.allRecents.first() }.isEmpty()) return
            Thread.sleep(25)
        }
        // Reached only when recents never became empty.
        fail("history not cleared")
    }

    @Test fun buyingTheProVersionIsNotAvailable() {
        openMore()
        // Row 0 of the More list opens the purchase screen.
        click(R.id.more_rv, 0)
        top().requireView().findViewById<android.view.View>(R.id.buy_bt).performClick()
        idle()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // The billing client reports the purchase as unavailable, and its message is shown in a
        // dialog.
        assertEquals(standin.billing.BillingClient.NOT_AVAILABLE_MESSAGE, message)
        // No purchase result is stored when buying fails.
        assertFalse(prefs.contains(Constants.PRO_VERSION_PREF_KEY))
    }

    @Test fun opensAbout() {
        openMore()
        // Row 4 of the More list opens About.
        click(R.id.more_rv, 4)
        assertTrue(top().requireView().findViewById<TextView>(R.id.version_tv).text.endsWith("1.2.1"))
    }

    @Test fun sharesAndContacts() {
        openMore()
        // Row 2 of the More list starts a chooser whose inner Intent shares text.
        click(R.id.more_rv, 2)
        // The inner Intent sits in EXTRA_INTENT of the chooser.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text ends with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.taldetor.iptv"))
        // Row 3 starts a chooser around a mail Intent.
        click(R.id.more_rv, 3)
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The mailto URI has no address; the recipient goes in EXTRA_EMAIL, which holds exactly
        // one entry.
        assertEquals("mailto:", mail.dataString)
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.size)
    }
}

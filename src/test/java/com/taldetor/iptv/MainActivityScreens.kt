/*
 * Waiting and view-reading helpers for Robolectric tests of MainActivity. idleUntil polls the main
 * looper without moving its clock; MainActivityScreens.waitFor advances the clock 25 ms per round
 * so delayed work also runs; both fail after 400 rounds. screen(), view(), goesTo() and row() read
 * the top fragment of the nav host, so a subclass must set activity first.
 */
package com.taldetor.iptv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.iptv.activities.MainActivity
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Idles the main looper, without moving its clock, until [condition] holds. */
fun idleUntil(what: String, condition: () -> Boolean) {
    // 400 rounds with a 25 ms sleep give about ten seconds of real time; the sleep lets work on
    // other threads, such as database queries, finish.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    // Reached only when the condition never held.
    fail("timed out: $what")
}

/** What the tab tests share: the main activity, waiting on its main looper, and reading its screens. */
abstract class MainActivityScreens {
    lateinit var activity: MainActivity

    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            // Unlike idleUntil, this moves the looper clock, so posted delays and animations
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            // A condition that throws, for example because a view is not there yet, counts as not
            // met.
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(25)
        }
        // The failure message names the top screen and its visible texts, or null if even that
        // cannot be read.
        fail("timed out: $what on ${runCatching { screen()::class.simpleName + texts(screen().requireView()) }.getOrNull()}")
    }

    fun screen(): Fragment = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container_fragment) as NavHostFragment)
        .childFragmentManager.fragments.last()
    fun <T : View> view(id: Int): T = screen().requireView().findViewById(id)
    /**
     * Also waits for the resumed state, so the screen's view and listeners are ready.
     */
    inline fun <reified T : Fragment> goesTo(): T { waitFor("${T::class.simpleName}") { screen() is T && screen().isResumed }; return screen() as T }
    fun texts(v: View): List<String> = when {
        // Hidden views and their children contribute no texts.
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> v.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }
    /** The row of a list whose texts hold [text], scrolled to and shown. */
    fun row(list: () -> RecyclerView, text: String): View {
        var tries = 0
        waitFor("row $text") {
            // While the row is missing, each round scrolls to the next position, wrapping by the
            // item count, and returns false to keep waiting.
            list().children.any { texts(it).contains(text) } || false.also { list().scrollToPosition(tries++ % list().adapter!!.itemCount) }
        }
        // Re-reads the list, since the row was found inside the wait.
        return list().children.first { texts(it).contains(text) }
    }
}

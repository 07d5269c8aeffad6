// The program's start on this host: Android does not run here, so Robolectric (the host) launches the
// main activity, with the stand-ins of stubs/ beside it (the Xtream Codes panel runs for as long as the start
// does). It prints the texts the screen shows and writes a picture of the screen to target/start.png. Run by
// the README's start command; `mvn test` leaves it out.
package standin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taldetor.iptv.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartProgram {

    @Test
    fun start() {
        val panel = XtreamServer.start()
        println("Stand-in Xtream Codes panel: ${panel.baseUrl} (user ${XtreamServer.USERNAME}, password ${XtreamServer.PASSWORD}); M3U ${panel.m3uUrl}, XMLTV ${panel.epgUrl}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("The screen shows:")
        texts(root).forEach { println("  $it") }
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File(System.getProperty("start.png", "target/start.png"))
        file.parentFile?.mkdirs()
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("A picture of the screen: ${file.absolutePath}")
        panel.stop()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

package com.zalmeno.bromleyfgm

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import com.zalmeno.bromleyfgm.fragments.YoutubeVideoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The screen is tall enough for the three videos to be laid out at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class VideoHubTest {
    private val server = startStandInServer()

    @After
    fun stopTheServer() = stopStandInServer(server)

    @Test
    fun videoHubListsTheNamedVideosInOrderAndPlaysTheTappedOne() {
        val app = buildApp().setup()
        idle()
        val activity = app.get()
        openMenuRow(activity, "Video Hub")
        val recycler = currentFragment(activity).requireView().findViewById<RecyclerView>(R.id.videoFeedRecycler)
        waitFor { recycler.childCount == 3 }
        val rows = (0 until 3).map { recycler.getChildAt(it) }
        assertEquals(listOf("An introduction to safeguarding", "Spotting the signs", "Where to get help"),
            rows.map { it.findViewById<TextView>(R.id.videoTitle).text.toString() })
        waitFor { rows.all { it.findViewById<ImageView>(R.id.thumbNail).drawable != null } }

        rows[1].findViewById<CardView>(R.id.cardView).performClick()
        idle()
        val player = (currentFragment(activity) as YoutubeVideoFragment).requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view)
        // The player is ready only after a posted task, so the id appears some time after the tap.
        waitFor { (player.getChildAt(0) as TextView).text.toString() == "vid-signs-02" }

        // The video plays on when the app comes back from the background.
        app.pause().stop().restart().start().resume()
        idle()
        assertEquals("vid-signs-02", (player.getChildAt(0) as TextView).text.toString())
    }
}

/*
 * Tests the Safeguarding Alerts screen against a MockWebServer whose address the app gets through
 * the system property bromleyfgm.server, which is set before each test and cleared after it. The
 * first test serves a one-item RSS feed and checks the request path and how the row shows title,
 * description and date. It then taps the row into the news web view and checks that the parsed
 * feed serializes. The second test makes the fetch fail and checks the error toast. It then holds
 * later requests until the user has left the screen and checks that their failures add no toast.
 */
package com.zalmeno.bromleyfgm

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.zalmeno.bromleyfgm.fragments.NewsFeedFragment
import com.zalmeno.bromleyfgm.retrofit.ApiClient
import com.zalmeno.bromleyfgm.retrofit.ApiInterface
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.util.concurrent.CountDownLatch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SafeguardingAlertsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and response
     * queue.
     */
    private val server = MockWebServer()

    @Before
    fun pointTheAppAtTheServer() {
        server.start()
        System.setProperty("bromleyfgm.server", server.url("/").toString())
    }

    @After
    fun stopTheServer() {
        System.clearProperty("bromleyfgm.server")
        server.shutdown()
    }

    /**
     * The description's HTML sits in CDATA, so the parser passes the markup through as text; the
     * row is expected to show it with the tags removed.
     */
    private val feed = """
            <rss version="2.0" xmlns:content="http://purl.org/rss/1.0/modules/content/"><channel>
              <title>Alerts</title>
              <description>Alerts for professionals</description>
              <item>
                <title>Guidance updated</title>
                <link>https://alerts.example/guidance/</link>
                <pubDate>Mon, 07 Dec 2026 09:30:00 +0000</pubDate>
                <description><![CDATA[<p>How to <b>report</b> a concern.</p>]]></description>
                <content:encoded><![CDATA[<p>Full text.</p>]]></content:encoded>
              </item>
            </channel></rss>""".trimIndent()

    @Test
    fun alertsListTheFeedAndOpenTheTappedItem() {
        server.enqueue(MockResponse().setBody(feed))
        val activity = launchApp()
        openMenuRow(activity, "Safeguarding Alerts")
        val view = currentFragment(activity).requireView()
        val recycler = view.findViewById<RecyclerView>(R.id.alertsFeedRecycler)
        // Once the row is shown the request has already arrived, so takeRequest below returns at
        // once.
        waitFor { recycler.childCount == 1 }
        assertEquals("/category/professional/feed", server.takeRequest().path)
        // The loaded screen is expected to hide the progress bar as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view.findViewById<ProgressBar>(R.id.alertsProgress).visibility)
        val row = recycler.getChildAt(0)
        assertEquals("Guidance updated", row.findViewById<TextView>(R.id.newsTitle).text.toString())
        // trim drops whitespace that turning the paragraph markup into text may leave around it.
        assertEquals("How to report a concern.", row.findViewById<TextView>(R.id.newsDescription).text.toString().trim())
        // Mon, 07 Dec 2026 09:30:00 +0000 is expected as 07 Dec 2026, with the weekday and time
        // dropped.
        assertEquals("07 Dec 2026", row.findViewById<TextView>(R.id.newsDate).text.toString())

        row.findViewById<CardView>(R.id.card).performClick()
        idle()
        val news = currentFragment(activity) as NewsFeedFragment
        assertEquals("https://alerts.example/guidance/", shadowOf(news.requireView().findViewById<WebView>(R.id.newsFeedWebView)).lastLoadedUrl)

        // The parsed feed, items and all, can be serialized.
        server.enqueue(MockResponse().setBody(feed))
        // The test expects this call to receive the response queued just above, though the client
        // is built with another base address.
        val parsed = ApiClient("https://alerts.example/").simpleXmlClient.create(ApiInterface::class.java).getNewsFeedRss().execute().body()!!
        // writeObject throws NotSerializableException if any object it reaches, the feed items
        // included, is not Serializable.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(parsed)
    }

    @Test
    fun aFailedFetchSaysSo() {
        // The connection is closed before any response is sent, so the fetch fails with an I/O
        // error.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        val activity = launchApp()
        openMenuRow(activity, "Safeguarding Alerts")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error getting articles", ShadowToast.getTextOfLatestToast())

        // A failure that arrives after the user has left the alerts shows nothing.
        val leave = CountDownLatch(1)
        // From here every request blocks on the server's thread until the latch opens, then gets a
        // body that is not a feed, so each such fetch fails late.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                leave.await()
                return MockResponse().setBody("not a feed")
            }
        }
        activity.onBackPressed()
        idle()
        openMenuRow(activity, "Safeguarding Alerts")
        activity.onBackPressed()
        idle()
        // Releases the held requests only after the screen has been opened and left again.
        leave.countDown()
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms, for up to five seconds, until work is queued on the paused main
        // looper, the late failure's callback if there is one; idle then runs it.
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(20)
        idle()
        // Only the first failure's toast counts; a toast from the late failure would raise the
        // count.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}

/*
 * Checks how notifications reach the app: MyFirebaseMessageingServiceclass turns a RemoteMessage
 * into a posted notification whose tap intent targets MainActivity. MainActivity, launched with
 * the extras path, code and link, opens the screen the path names and passes code or link as that
 * screen's argument. The first test follows one message from arrival to screen, then posts a
 * second message under the same id. The second test drives MainActivity directly through open. For
 * a course path, it records the thread of every navigation to prove that each one runs on the main
 * looper.
 */
package com.zalmeno.bromleyfgm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.firebase.messaging.RemoteMessage
import com.zalmeno.bromleyfgm.activities.MainActivity
import com.zalmeno.bromleyfgm.firebase.MyFirebaseMessageingServiceclass
import com.zalmeno.bromleyfgm.firebase.MyFirebaseMessageingServiceclass.NotificationData
import com.zalmeno.bromleyfgm.models.content.Page
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anArrivingMessageIsPostedAndItsTapOpensItsScreen() {
        val service = Robolectric.setupService(MyFirebaseMessageingServiceclass::class.java)
        val message = Bundle()
        // RemoteMessage reads keys starting gcm.n. as the notification part, which gives the title
        // and body checked below; path and link stay in the data map.
        message.putString("gcm.n.e", "1")
        message.putString("gcm.n.title", "New alert")
        message.putString("gcm.n.body", "Read the latest guidance")
        message.putString("path", "app://alerts")
        message.putString("link", "https://alerts.example/guidance/")
        service.onMessageReceived(RemoteMessage(message))

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Robolectric's shadow returns the notification posted under that id; the test expects
        // both messages here under 1000, so the second one below replaces the first.
        val notification = shadowOf(manager).getNotification(1000)
        assertEquals("Able Notifications", notification.channelId)
        assertEquals("New alert", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Read the latest guidance", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // savedIntent is the intent the PendingIntent would fire, so launching it stands in for
        // the user's tap.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)

        val activity = launchApp(tap)
        val news = currentFragment(activity)
        assertEquals(R.id.newsFeedFragment, news.findNavController().currentDestination!!.id)
        assertEquals("https://alerts.example/guidance/", news.requireArguments().getString("url"))

        // A message without a notification part is posted with an empty title and body.
        // Its tap carries its own data, though the earlier tap was never used.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("path", "app://news").build())
        // A PendingIntent that matches an earlier one keeps the earlier extras unless its flags
        // update them, so reading DATA from the second tap shows whether the new message's data
        // got through.
        val second = shadowOf(manager).getNotification(1000)
        assertEquals("", second.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("app://news", shadowOf(second.contentIntent).savedIntent.getParcelableExtra<NotificationData>("DATA")!!.path)
    }

    /**
     * Launches MainActivity as a tapped notification would; a null code or link is still put under
     * its key, holding null.
     */
    private fun open(path: String, code: String? = null, link: String? = null): Fragment {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("code", code)
        intent.putExtra("link", link)
        return currentFragment(launchApp(intent))
    }

    @Test
    fun tappedNotificationsRouteByTheirPath() {
        // With no link given, this path still opens the news screen, at a fixed partner address.
        val partner = open("app://news-webview")
        assertEquals(R.id.newsFeedFragment to "https://www.partner-site.example/news.php",
            partner.findNavController().currentDestination!!.id to partner.requireArguments().getString("url"))
        // The code extra becomes the video screen's ID argument.
        val video = open("app://h2bsafer-updates", code = "vid-intro-01")
        assertEquals(R.id.youtubeVideoFragment to "vid-intro-01", video.findNavController().currentDestination!!.id to video.requireArguments().getString("ID"))
        val news = open("app://news", link = "https://news.example/item/")
        assertEquals(R.id.newsFeedFragment to "https://news.example/item/", news.findNavController().currentDestination!!.id to news.requireArguments().getString("url"))
        // Both test paths open their own screen with the same question file.
        for ((path, destination) in listOf("app://digital-test" to R.id.digitalTestFragment, "app://confidence-test" to R.id.confidenceTestFragment)) {
            val test = open(path)
            assertEquals(destination to "bscp_fgm_multiplechoice_all.json", test.findNavController().currentDestination!!.id to test.requireArguments().getString("QUESTIONFILE"))
        }

        // A longer path whose last segment names a course page opens the pager at that page, navigating on
        // the main thread.
        val app = buildApp(Intent(context, MainActivity::class.java).putExtra("path", "app://courses/BSCPFGM/L1/The%20Law"))
        val navigationThreads = mutableListOf<Thread>()
        // Registered before setup so that it sees the NavHostFragment being created; false limits
        // it to fragments this manager holds directly, not nested ones.
        app.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // The nav controller exists once the host's onCreate has run; a listener added while a
            // destination is already current is told of it at once, and it is told of every later
            // change.
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                (f as? NavHostFragment)?.navController?.addOnDestinationChangedListener { _, _, _ -> navigationThreads.add(Thread.currentThread()) }
            }
        }, false)
        val activity = app.setup().get()
        // The pager may be reached only after setup returns, so the test waits for it before it
        // checks threads.
        waitFor { currentFragment(activity).findNavController().currentDestination!!.id == R.id.viewPagerHostFragment }
        idle()
        // distinct collapses the recorded threads; a navigation off the main thread would add a
        // second entry and fail the check.
        assertEquals(listOf(Looper.getMainLooper().thread), navigationThreads.distinct())
        val pages = currentFragment(activity).requireArguments()
        // The last path segment, The%20Law, URL-decoded to The Law, picks the page the pager
        // starts on.
        assertEquals("The Law", pages.getParcelable<Page>("currentPage")!!.title)
    }
}

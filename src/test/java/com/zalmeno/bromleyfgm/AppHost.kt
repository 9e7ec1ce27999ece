package com.zalmeno.bromleyfgm

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.squareup.moshi.Moshi
import com.zalmeno.bromleyfgm.activities.MainActivity
import com.zalmeno.bromleyfgm.models.questionmodels.Questions
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * Starts the app as Android would: first the content providers that the manifest declares (Firebase's
 * init provider among them), which Robolectric leaves until they are asked for, then MainActivity
 * through the given intent, the launcher intent unless one is given.
 */
fun launchApp(intent: Intent? = null): MainActivity {
    val activity = buildApp(intent).setup().get()
    idle()
    return activity
}

/**
 * Starts the providers as launchApp does, and gives MainActivity's controller before the activity is
 * created.
 */
fun buildApp(intent: Intent? = null): ActivityController<MainActivity> {
    val context = RuntimeEnvironment.getApplication()
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
    packageInfo.providers?.forEach { context.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    val launchIntent = intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
    return Robolectric.buildActivity(MainActivity::class.java, launchIntent)
}

/**
 * The menu row at that position, as the menu's adapter binds it.
 */
private fun menuRow(activity: MainActivity, position: Int): View {
    val recycler = activity.findViewById<RecyclerView>(R.id.contentRecyclerView)
    val adapter = recycler.adapter!!
    val holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position))
    adapter.bindViewHolder(holder, position)
    return holder.itemView
}

/**
 * The text of each menu row in order; "" for a row without text.
 */
fun menuRows(activity: MainActivity): List<String> =
    (0 until activity.findViewById<RecyclerView>(R.id.contentRecyclerView).adapter!!.itemCount).map { position ->
        val row = menuRow(activity, position)
        val title: TextView? = row.findViewById(R.id.sectionTitle) ?: row.findViewById(R.id.contentTitle)
        title?.text?.toString() ?: ""
    }

/**
 * Taps the menu row with that title (the last, below a section header of the same name) and lets
 * the app answer.
 */
fun openMenuRow(activity: MainActivity, title: String) {
    menuRow(activity, menuRows(activity).lastIndexOf(title)).performClick()
    idle()
}

/**
 * The fragment the navigation host shows.
 */
fun currentFragment(activity: MainActivity): Fragment =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

/**
 * Lets the main looper and the app's background work (Glide, Lottie, Retrofit) run until the
 * condition holds, for five seconds at the most.
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        idle()
    }
}

/**
 * The questions file that the quiz and the digital test read, parsed as the app parses it.
 */
fun questionFile(): Questions {
    val resources = RuntimeEnvironment.getApplication().resources
    val json = resources.openRawResource(R.raw.bscp_fgm_multiplechoice_all).bufferedReader().readText()
    return Moshi.Builder().build().adapter(Questions::class.java).fromJson(json)!!
}

/**
 * Starts the stand-in server on a free port of this machine and points the app at it.
 */
fun startStandInServer(): StandInServer {
    val server = StandInServer(File("stubs/standin")).start()
    System.setProperty("bromleyfgm.server", server.url)
    return server
}

fun stopStandInServer(server: StandInServer) {
    System.clearProperty("bromleyfgm.server")
    server.stop()
}

fun idle() {
    shadowOf(Looper.getMainLooper()).idle()
}

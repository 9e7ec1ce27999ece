package com.zalmeno.bromleyfgm

import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmeno.bromleyfgm.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android would: first the content providers that the manifest declares (Firebase's
 * init provider among them), which Robolectric leaves until they are asked for, then MainActivity
 * through the launcher intent.
 */
fun launchApp(): MainActivity {
    val context = RuntimeEnvironment.getApplication()
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
    packageInfo.providers?.forEach { context.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
    val activity = Robolectric.buildActivity(MainActivity::class.java, launchIntent).setup().get()
    idle()
    return activity
}

/**
 * The text of each menu row in order, as the menu's adapter binds it; "" for a row without text.
 */
fun menuRows(activity: MainActivity): List<String> {
    val recycler = activity.findViewById<RecyclerView>(R.id.contentRecyclerView)
    val adapter = recycler.adapter!!
    return (0 until adapter.itemCount).map { position ->
        val holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        val title: TextView? = holder.itemView.findViewById(R.id.sectionTitle) ?: holder.itemView.findViewById(R.id.contentTitle)
        title?.text?.toString() ?: ""
    }
}

fun idle() {
    shadowOf(Looper.getMainLooper()).idle()
}

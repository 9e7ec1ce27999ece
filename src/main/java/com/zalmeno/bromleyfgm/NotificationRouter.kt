/*
 * Routes a tapped notification to an app screen based on its path. A path with more than four
 * slash-separated segments opens a content page, looked up by its last segment through
 * CourseContentIndexer on a background coroutine. Separately, the text after "//" is matched
 * against keywords to navigate to news, video or test fragments.
 */
package com.zalmeno.bromleyfgm

import android.content.Context
import android.util.Log

import androidx.core.os.bundleOf
import androidx.navigation.NavController

import com.zalmeno.bromleyfgm.firebase.MyFirebaseMessageingServiceclass

import java.net.URLDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationRouter
{
    fun openDestinationFromNotification(notificationData: MyFirebaseMessageingServiceclass.NotificationData, navController: NavController, context: Context)
    {
        var path = notificationData.path
        val pathSegments = path?.split("/")
        if (pathSegments != null) {
            if (pathSegments.size > 4) {
                val index = pathSegments.lastIndex
                val finalPathSegment = URLDecoder.decode(pathSegments[index], "UTF-8")
                val key = finalPathSegment.replace(" ", "")
                // There is no return here, so the keyword checks below also run for the same path.
                openAppPage(key, context, navController)
            }
        }

        val tempURL = if (!path.isNullOrEmpty()) {
            val pathArr = path?.split("//")
            if (pathArr != null && pathArr.size >= 2) {
                pathArr[1]
            } else {
                ""
            }
        } else {
            ""
        }

        Log.d("pathis", tempURL)

        // The first matching keyword wins, so "news-webview" must be tested before "news", which
        // it also contains.
        if (tempURL.contains("news-webview"))
        {
            val fileName = "https://www.partner-site.example/news.php"
            navController.navigate(
                R.id.newsFeedFragment,
                bundleOf("url" to fileName)
            )
        }
        else if (tempURL.contains("h2bsafer-updates"))
        {
            // The notification's code is passed as the video ID.
            val code = notificationData.code
            navController.navigate(
                R.id.youtubeVideoFragment,
                bundleOf("ID" to code))
        }
        else if (tempURL.contains("news"))
        {
            navController.navigate(
                R.id.newsFeedFragment,
                bundleOf("url" to notificationData.link))
        }
        else if (tempURL.contains("alerts"))
        {
            navController.navigate(
                R.id.newsFeedFragment,
                bundleOf("url" to notificationData.link))
        }
        else if (tempURL.contains("digital-test"))
        {
            navController.navigate(
                R.id.digitalTestFragment,
                bundleOf("QUESTIONFILE" to "bscp_fgm_multiplechoice_all.json")
            )
        }
        else if (tempURL.contains("confidence-test"))
        {
            navController.navigate(
                R.id.confidenceTestFragment,
                bundleOf("QUESTIONFILE" to "bscp_fgm_multiplechoice_all.json")
            )
        }
        else
        {
            Log.d("path", "not found")
        }
    }

    private fun openAppPage(key: String, context: Context, navController: NavController)
    {
        // Resource reading and parsing run on Dispatchers.Default, and the indexer's callback runs
        // inside this coroutine.
        CoroutineScope(Dispatchers.Default).launch {
            val resources = context.resources
            val indexer = CourseContentIndexer(context, resources)

            indexer.getIndexedPagesAsMap { pagesMap ->
                val keyPage = pagesMap[key]
                // A key with no matching page opens nothing.
                if (keyPage != null)
                {

                    // The list follows the map's insertion order, with one page per distinct key.
                    val allPages = pagesMap.toList().map { pair -> pair.second }
                    // The navigation controller is used only on the main thread.
                    launch(Dispatchers.Main) {
                        navController.navigate(
                            R.id.viewPagerHostFragment,
                            bundleOf(
                                "allPages" to allPages,
                                "currentPage" to keyPage
                            )
                        )
                    }
                }
            }
        }
    }
}

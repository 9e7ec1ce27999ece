/*
 * Checks that a course row opens the pager at that row's page, with its local html loaded and its
 * header image eventually drawn.
 */
package com.zalmeno.bromleyfgm

import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoursePagesTest {
    @Test
    fun courseRowOpensThePagerAtThatPage() {
        val activity = launchApp()
        openMenuRow(activity, "The Law")
        val pager = currentFragment(activity).requireView().findViewById<ViewPager2>(R.id.contentPager)
        assertEquals(3, pager.adapter!!.itemCount)
        // The Law is the second of three pages, so the pager opens at index 1.
        assertEquals(1, pager.currentItem)
        // ViewPager2's first child is its inner RecyclerView, which holds the bound page.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("file:///android_asset/bscp_fgm_the_law.html", shadowOf(page.findViewById<WebView>(R.id.contentWebView)).lastLoadedUrl)
        waitFor { page.findViewById<ImageView>(R.id.headerImage).drawable != null }
    }
}

/*
 * Launches the app and checks every text the menu shows, section headers and rows alike, in
 * display order; the expected list opens with an empty entry and holds Quick Quiz twice, and both
 * are part of the check.
 */
package com.zalmeno.bromleyfgm

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Test
    fun menuShowsSectionHeadersAndRowsInOrder() {
        assertEquals(listOf("", "Feeds", "COVID-19 Updates", "ECN News", "Safeguarding Alerts", "Video Hub",
            "Course Content", "What is FGM", "The Law", "Getting Help", "Quick Quiz", "Quick Quiz",
            "Quick Test", "Digital Test", "More", "FAQ's", "ECN Twitter", "Worried about a child?", "Contact us", "About us"),
            menuRows(launchApp()))
    }
}

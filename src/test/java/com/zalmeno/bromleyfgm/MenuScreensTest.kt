/*
 * Opens menu rows one at a time and checks the screen each one reaches. Web rows load their url
 * and hide their spinner; help rows load local html under a header image; the contact row starts
 * its map; the quick quiz marks answers on its cards. Each test launches a fresh app and calls
 * idle so that navigation and callbacks run before the asserts.
 */
package com.zalmeno.bromleyfgm

import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.LottieCompositionCache
import com.google.android.gms.maps.MapView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator
import com.zalmeno.bromleyfgm.activities.MainActivity
import com.zalmeno.bromleyfgm.fragments.ExternalWebViewFragment
import com.zalmeno.bromleyfgm.fragments.NewsFeedFragment
import com.zalmeno.bromleyfgm.fragments.WebViewFragment
import com.zalmeno.bromleyfgm.fragments.WebViewWithMapFragment
import com.zalmeno.bromleyfgm.models.content.Page
import lib.kingja.switchbutton.SwitchMultiButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MenuScreensTest {

    /**
     * Asserts what the web view loaded, then finishes the page as the web engine would and checks that the
     * progress bar hides; the page may finish once more after the user has gone back.
     */
    private fun assertLoadsAndHidesProgress(activity: MainActivity, view: View, webViewId: Int, progressId: Int, url: String) {
        val webView = view.findViewById<WebView>(webViewId)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, view.findViewById<ProgressBar>(progressId).visibility)
        // Robolectric loads no pages, so the fragment's own client is handed onPageFinished
        // directly.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertEquals(View.INVISIBLE, view.findViewById<ProgressBar>(progressId).visibility)
        activity.onBackPressed()
        idle()
        // The view is no longer shown here; the test only needs this call to return without
        // throwing.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
    }

    @Test
    fun covidRowAsksThenOpensTheGovernmentPage() {
        val activity = launchApp()
        openMenuRow(activity, "COVID-19 Updates")
        // The row first shows a confirmation dialog, and its positive button leads on to the page.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Covid 19 Update", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val fragment = currentFragment(activity) as ExternalWebViewFragment
        val url = shadowOf(fragment.requireView().findViewById<WebView>(R.id.externalWebView)).lastLoadedUrl
        // Only the prefix is checked, so anything added after it is allowed.
        assertTrue(url.startsWith("https://www.gov.uk/government/publications/guidance-to-educational-settings-about-covid-19"))
        assertLoadsAndHidesProgress(activity, fragment.requireView(), R.id.externalWebView, R.id.progressBar, url)
    }

    @Test
    fun newsRowLoadsTheNewsPage() {
        val activity = launchApp()
        openMenuRow(activity, "ECN News")
        val fragment = currentFragment(activity) as NewsFeedFragment
        assertLoadsAndHidesProgress(activity, fragment.requireView(), R.id.newsFeedWebView, R.id.newsFeedProgress, "https://www.ecn.example/news.php")
    }

    @Test
    fun twitterRowLoadsTheAccountPage() {
        val activity = launchApp()
        openMenuRow(activity, "ECN Twitter")
        val fragment = currentFragment(activity) as NewsFeedFragment
        // The Twitter row reuses NewsFeedFragment under its own destination, which this confirms.
        assertEquals(R.id.twitterFragment, fragment.findNavController().currentDestination?.id)
        assertLoadsAndHidesProgress(activity, fragment.requireView(), R.id.newsFeedWebView, R.id.newsFeedProgress, "https://twitter.example/ECN")
    }

    @Test
    fun helpPagesShowTheirHeaderAndLocalHtml() {
        val activity = launchApp()
        // Each pair is a menu title and the asset file its page should load.
        for ((title, html) in listOf("FAQ's" to "bscp_fgm_s8_faqs.html", "Worried about a child?" to "help_all.html", "About us" to "bscb_fgm_aboutus.html")) {
            openMenuRow(activity, title)
            val view = (currentFragment(activity) as WebViewFragment).requireView()
            assertEquals("file:///android_asset/$html", shadowOf(view.findViewById<WebView>(R.id.webViewLocal)).lastLoadedUrl)
            // The header image arrives asynchronously, so waitFor polls until it is drawn.
            waitFor { view.findViewById<ImageView>(R.id.header).drawable != null }
            // Going back returns to the menu before the next row is opened.
            activity.onBackPressed()
            idle()
        }
        // A page without a header shows its html under an empty header.
        currentFragment(activity).findNavController().navigate(R.id.webViewFragment, bundleOf("page" to Page(url = "help_all.html")))
        idle()
        val view = (currentFragment(activity) as WebViewFragment).requireView()
        // Page is built with only a url here, so the fragment must cope without a header.
        assertEquals("file:///android_asset/help_all.html", shadowOf(view.findViewById<WebView>(R.id.webViewLocal)).lastLoadedUrl)
    }

    @Test
    fun contactUsLoadsItsPageAndStartsTheMap() {
        val activity = launchApp()
        openMenuRow(activity, "Contact us")
        val fragment = currentFragment(activity) as WebViewWithMapFragment
        val view = fragment.requireView()
        assertEquals("file:///android_asset/bscb_fgm_contactus.html", shadowOf(view.findViewById<WebView>(R.id.mapWebView)).lastLoadedUrl)
        // The real map library, handed onCreate without Play services (as under Robolectric), shows its notice.
        assertEquals(1, view.findViewById<MapView>(R.id.map).childCount)
        // RESUMED shows that the fragment finished starting even though the map has no services.
        assertEquals(Lifecycle.State.RESUMED, fragment.lifecycle.currentState)
    }

    @Test
    fun quickQuizMarksAnswersOnThreeCardsAndRefreshes() {
        val activity = launchApp()
        openMenuRow(activity, "Quick Quiz")
        val view = currentFragment(activity).requireView()
        val pager = view.findViewById<ViewPager>(R.id.confidenceQuestionPage)
        val dots = view.findViewById<DotIndicator>(R.id.confidenceIndicator)
        val firstSet = pager.adapter!!
        // The quiz shows three cards per set.
        assertEquals(3, firstSet.count)

        pager.currentItem = 1
        idle()
        // Moving the pager also moves the dot indicator, so only the middle dot is selected.
        assertEquals(listOf(false, true, false), (0..2).map { dots.getChildAt(it).isSelected })
        answerCard(pager, 1, right = true)
        // Cards are tagged with their page index, so the tag 1 finds the card on page 1.
        val rightCard = pager.findViewWithTag<CardView>(1)
        // A right answer gives this background; a wrong one gives the #F44336 checked on page 2.
        assertEquals(Color.parseColor("#4CAF50"), rightCard.cardBackgroundColor.defaultColor)
        // The animation counts as loaded once its composition is the cached one for the wink
        // asset.
        waitFor { rightCard.findViewById<LottieAnimationView>(R.id.answerAnimation).composition.let { it != null && it === LottieCompositionCache.getInstance().get("asset_emoji_wink.json") } }
        // The answer button takes no more answers.
        val explanation = rightCard.findViewById<TextView>(R.id.confidenceTestQuestionTitle).text.toString()
        // Clicking every segment tries both answers, after which the colour and the explanation
        // must stay as they were.
        rightCard.findViewById<SwitchMultiButton>(R.id.digitalTestAnswerButton).run { (0 until childCount).forEach { getChildAt(it).performClick() } }
        idle()
        assertEquals(Color.parseColor("#4CAF50"), rightCard.cardBackgroundColor.defaultColor)
        assertEquals(explanation, rightCard.findViewById<TextView>(R.id.confidenceTestQuestionTitle).text.toString())

        pager.currentItem = 2
        idle()
        answerCard(pager, 2, right = false)
        assertEquals(Color.parseColor("#F44336"), pager.findViewWithTag<CardView>(2).cardBackgroundColor.defaultColor)

        // Refreshing must swap in a new three-card set and go back to the first page and the first
        // dot.
        view.findViewById<FloatingActionButton>(R.id.refreshQuestionsButton).performClick()
        idle()
        assertNotSame(firstSet, pager.adapter)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        assertEquals(listOf(true, false, false), (0..2).map { dots.getChildAt(it).isSelected })
    }

    /**
     * Answers the card at that page right or wrong, and checks that it then shows its explanation.
     */
    private fun answerCard(pager: ViewPager, page: Int, right: Boolean) {
        val card = pager.findViewWithTag<CardView>(page)
        val title = card.findViewById<TextView>(R.id.confidenceTestQuestionTitle)
        val question = questionFile().confidenceTest.first { it.questionText == title.text.toString() }
        // answer is a Boolean here: for answer false with right = false, saysTrue is true and
        // child 0 is clicked.
        val saysTrue = question.answer == right
        card.findViewById<SwitchMultiButton>(R.id.digitalTestAnswerButton).getChildAt(if (saysTrue) 0 else 1).performClick()
        idle()
        // An answered card replaces its question text with the explanation.
        assertEquals(question.explanationText, title.text.toString())
    }
}

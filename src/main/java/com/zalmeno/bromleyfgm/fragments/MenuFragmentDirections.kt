/*
 * Builds the NavDirections for every navigation action that leaves the menu screen, for callers to
 * hand to a NavController. The private constructor leaves the companion factories as the only way
 * in. Most actions carry no arguments and are wrapped in ActionOnlyNavDirections. The content page
 * action instead keeps a Page and turns it into a Bundle under the key "page" only when navigation
 * asks for its arguments.
 */
package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.models.content.Page
import java.io.Serializable

class MenuFragmentDirections private constructor() {
  /**
   * Being a data class, two instances are equal when their pages are equal.
   */
  private data class ActionMenuFragmentToContentPageFragment(val page: Page) : NavDirections {
    override fun getActionId(): Int = R.id.action_menuFragment_to_contentPageFragment

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check is made on the Page class, not on the instance. Parcelable is tried first, so a
      // Page that implements both interfaces travels as a Parcelable.
      if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
        result.putParcelable("page", this.page as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
        result.putSerializable("page", this.page as Serializable)
      } else {
        // Because the check runs lazily, this failure shows up only when navigation reads the
        // arguments, not when the directions object is created.
        throw UnsupportedOperationException(Page::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionMenuFragmentToViewPagerHostFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_viewPagerHostFragment)

    fun actionMenuFragmentToNewsFeedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_newsFeedFragment)

    fun actionMenuFragmentToSafeGuardingAlertsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_safeGuardingAlertsFragment)

    fun actionMenuFragmentToVideoFeedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_videoFeedFragment)

    fun actionMenuFragmentToDigitalTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_digitalTestFragment)

    fun actionMenuFragmentToConfidenceTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_confidenceTestFragment)

    fun actionMenuFragmentToWebViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_webViewFragment)

    fun actionMenuFragmentToTwitterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_twitterFragment)

    fun actionMenuFragmentToWebViewWithMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_webViewWithMapFragment)

    fun actionMenuFragmentToExternalWebViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_externalWebViewFragment)

    fun actionMenuFragmentToContentPageFragment(page: Page): NavDirections =
        ActionMenuFragmentToContentPageFragment(page)
  }
}

/*
 * Gives the single argument-free navigation action from the alerts screen to the news article web
 * view screen.
 */
package com.zalmeno.bromleyfgm.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmeno.bromleyfgm.R

class SafeGuardingAlertsFragmentDirections private constructor() {
  companion object {
    fun actionSafeGuardingAlertsFragmentToNewsArticleWebViewFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_safeGuardingAlertsFragment_to_newsArticleWebViewFragment)
  }
}

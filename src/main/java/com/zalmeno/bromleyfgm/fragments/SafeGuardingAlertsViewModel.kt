/*
 * Keeps the alerts feed items in LiveData so the fragment can observe them.
 */
package com.zalmeno.bromleyfgm.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmeno.bromleyfgm.models.rssnewsfeed.Item

class SafeGuardingAlertsViewModel : ViewModel() {
  val rssItems = MutableLiveData<List<Item>>()
}

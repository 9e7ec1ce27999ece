/*
 * Keeps the YouTube item list as observable LiveData inside a ViewModel, so configuration changes
 * keep it.
 */
package com.zalmeno.bromleyfgm.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmeno.bromleyfgm.models.youtube.YouTubeItems

class YoutubeFeedViewModel : ViewModel() {

    val youTubeItems = MutableLiveData<List<YouTubeItems>>()

}

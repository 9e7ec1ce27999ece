// Stand-in for the YouTube player library (com.pierfrancescosoffritti.androidyoutubeplayer), whose
// versions that have this package no registry here serves: the player that a ready
// YouTubePlayerView hands out.
package com.pierfrancescosoffritti.androidyoutubeplayer.player

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener

interface YouTubePlayer {
    fun addListener(listener: AbstractYouTubePlayerListener)

    fun loadVideo(videoId: String, startSeconds: Float)
}

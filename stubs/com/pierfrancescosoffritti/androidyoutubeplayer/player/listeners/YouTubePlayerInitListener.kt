// Stand-in for the YouTube player library (com.pierfrancescosoffritti.androidyoutubeplayer), whose
// versions that have this package no registry here serves: told when the player is initialised.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer

interface YouTubePlayerInitListener {
    fun onInitSuccess(initializedYouTubePlayer: YouTubePlayer)
}

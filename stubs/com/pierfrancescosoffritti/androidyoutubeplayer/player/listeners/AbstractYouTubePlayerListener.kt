// Stand-in for the YouTube player library (com.pierfrancescosoffritti.androidyoutubeplayer), whose
// versions that have this package no registry here serves: a player listener that ignores what it
// does not override.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants

abstract class AbstractYouTubePlayerListener {
    open fun onReady() {
    }

    open fun onStateChange(state: PlayerConstants.PlayerState) {
    }
}

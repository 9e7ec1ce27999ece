// Stand-in for the YouTube player library (com.pierfrancescosoffritti.androidyoutubeplayer), whose
// versions that have this package no registry here serves: the player's states.
package com.pierfrancescosoffritti.androidyoutubeplayer.player

class PlayerConstants {
    enum class PlayerState {
        ENDED
    }
}

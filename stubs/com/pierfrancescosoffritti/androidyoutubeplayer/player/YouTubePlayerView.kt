// Stand-in for the YouTube player library (com.pierfrancescosoffritti.androidyoutubeplayer), whose
// versions that have this package no registry here serves. It plays nothing: initialised, it hands
// its player to the init listener and then reports ready to the player's listeners; the player shows
// the id of the video it is asked to load, and a released player shows nothing.
package com.pierfrancescosoffritti.androidyoutubeplayer.player

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener

class YouTubePlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), LifecycleObserver {

    private val videoIdText = TextView(context)
    private val listeners = mutableListOf<AbstractYouTubePlayerListener>()
    private var released = false

    private val player = object : YouTubePlayer {
        override fun addListener(listener: AbstractYouTubePlayerListener) {
            listeners.add(listener)
        }

        override fun loadVideo(videoId: String, startSeconds: Float) {
            videoIdText.text = videoId
        }
    }

    init {
        videoIdText.gravity = Gravity.CENTER
        addView(videoIdText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    // Like the real player, it is ready only after the current pass of the main loop.
    fun initialize(initListener: YouTubePlayerInitListener, handleNetworkEvents: Boolean) {
        post {
            if (!released) {
                initListener.onInitSuccess(player)
                listeners.forEach { it.onReady() }
            }
        }
    }

    fun enterFullScreen() {
        layoutParams = layoutParams?.apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
        }
    }

    fun release() {
        released = true
        listeners.clear()
        videoIdText.text = ""
    }
}

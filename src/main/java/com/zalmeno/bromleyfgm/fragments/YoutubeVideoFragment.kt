package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalmeno.bromleyfgm.R
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener

class YoutubeVideoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_youtube_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // As a lifecycle observer, the player view follows the lifecycle of this fragment's view.
        viewLifecycleOwner.lifecycle.addObserver(requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view))

        requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view)?.initialize(object : YouTubePlayerInitListener {
            override fun onInitSuccess(initializedYouTubePlayer: YouTubePlayer) {
                initializedYouTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
                    // The video is loaded only once the player reports ready, starting at 0
                    // seconds.
                    override fun onReady() {
                        // A missing "ID" argument gives an empty video id.
                        val videoId: String = arguments?.getString("ID") ?: ""
                        initializedYouTubePlayer.loadVideo(videoId, 0f)
                    }

                    override fun onStateChange(state: PlayerConstants.PlayerState) {
                        if(state == PlayerConstants.PlayerState.ENDED) {
                            val videoId: String = arguments?.getString("ID") ?: "null"
                            val title: String = arguments?.getString("TITLE") ?: ""

                        }
                    }
                })
            }
        }, true)

        // Full screen is requested right away, without waiting for the player to finish
        // initializing.
        requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view)?.enterFullScreen()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Player resources are freed with the fragment's view, so the player plays on after the app
        // returns from the background; onDestroy releases again only if the view still exists.
        requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view)?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view has already been destroyed by now, so it may be missing
        view?.findViewById<YouTubePlayerView>(R.id.youtube_player_view)?.release()
    }

}

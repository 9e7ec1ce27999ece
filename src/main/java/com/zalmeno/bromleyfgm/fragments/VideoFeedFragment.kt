/*
 * Builds the video list from two chained requests: the first returns the video ids, and the second
 * asks the YouTube Data API for those videos' snippets. The second result is stored in the view
 * model's LiveData. The observer set in onViewCreated hides the spinner and builds the recycler
 * from that list, and tapping a row navigates with the video's id and title. getVideoIds looks up
 * the progress bar through requireView, so it can only run once the view exists.
 */
package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.UrlConstants
import com.zalmeno.bromleyfgm.adapters.YouTubeAdapter
import com.zalmeno.bromleyfgm.models.youtube.YouTubeApiResponse
import com.zalmeno.bromleyfgm.models.youtube.YouTubeItems
import com.zalmeno.bromleyfgm.models.youtube.YoutubeIdResponse
import com.zalmeno.bromleyfgm.retrofit.ApiClient
import com.zalmeno.bromleyfgm.retrofit.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the Video Hub's videos: the video list names their ids, and the YouTube Data API gives
 * their titles and thumbnails. Tapping one plays it in YoutubeVideoFragment.
 */
class VideoFeedFragment : Fragment() {
  /**
   * Set in onCreateView, before onViewCreated fetches or observes anything.
   */
  private lateinit var viewModel: YoutubeFeedViewModel
  lateinit var navController: NavController

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Scoped to this fragment, so the stored items belong to this fragment's view model rather
    // than the activity's.
    viewModel = ViewModelProviders.of(this).get(YoutubeFeedViewModel::class.java)
    return inflater.inflate(R.layout.fragment_video_feed, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    navController = Navigation.findNavController(view)

    // The requests start before the observer is attached, which is harmless because LiveData hands
    // its latest value to an observer when it becomes active.
    getVideoIds()

    viewModel.youTubeItems.observe(viewLifecycleOwner, object : Observer<List<YouTubeItems>> {
      override fun onChanged(t: List<YouTubeItems>?) {
        val progBar = requireView().findViewById<ProgressBar>(R.id.videoFeedProgress)
        progBar.visibility = View.INVISIBLE
        // getVideos only stores non-null lists, so the !! holds for the values this file sets.
        setUpRecyclerView(t!!)
      }
    })
  }

  private fun getVideoIds() {
    val progBar = requireView().findViewById<ProgressBar>(R.id.videoFeedProgress)
    progBar.visibility = View.VISIBLE

    val api = ApiClient(UrlConstants.ABLE_YOUTUBE).moshiClient.create(ApiInterface::class.java)
    val call = api.getYoutubeAlerts()
    call.enqueue(object : Callback<YoutubeIdResponse> {
      override fun onFailure(call: Call<YoutubeIdResponse>, t: Throwable) {
        // context is null once the fragment is detached, so the toast is skipped instead of
        // crashing.
        context?.let { Toast.makeText(it, "Error getting videos", Toast.LENGTH_LONG).show() }
      }

      override fun onResponse(call: Call<YoutubeIdResponse>, response: Response<YoutubeIdResponse>) {
        val links = response.body()?.youTubeLink
        // A null body or missing list leaves the spinner showing, and no toast appears.
        if (links != null) {
          // All ids go in one comma-separated parameter, so codes a, b and c are sent as "a,b,c".
          getVideos(links.joinToString(",") { it.code })
        }
      }
    })
  }

  private fun getVideos(ids: String) {
    val api = ApiClient(UrlConstants.YOUTUBE_BASE_URL).moshiClient.create(ApiInterface::class.java)
    // Asks for the snippet part, which carries the video id and title read when a row is tapped;
    // the key comes from a string resource.
    val call = api.getYouTubeVideosByIds(ids, getString(R.string.youtube_api_key), "snippet")
    call.enqueue(object : Callback<YouTubeApiResponse> {
      override fun onFailure(call: Call<YouTubeApiResponse>, t: Throwable) {
        context?.let { Toast.makeText(it, "Error getting videos", Toast.LENGTH_LONG).show() }
      }

      override fun onResponse(call: Call<YouTubeApiResponse>, response: Response<YouTubeApiResponse>) {
        val items = response.body()?.items
        if (items != null) {
          // Setting value directly needs the main thread, where Retrofit's Android callbacks run.
          viewModel.youTubeItems.value = items
        }
      }
    })
  }

  private fun setUpRecyclerView(items: List<YouTubeItems>) {
    val adapter = YouTubeAdapter(items)
    val recycler = requireView().findViewById<RecyclerView>(R.id.videoFeedRecycler)
    recycler.layoutManager = LinearLayoutManager(context)
    recycler.adapter = adapter

    // Passes the snippet's video id and title under "ID" and "TITLE". The layout manager, adapter
    // and click handler are rebuilt on each emission.
    adapter.onItemClick = { item ->
      navController.navigate(R.id.youtubeVideoFragment, bundleOf("ID" to item.snippet.videoId, "TITLE" to item.snippet.title))
    }
  }
}

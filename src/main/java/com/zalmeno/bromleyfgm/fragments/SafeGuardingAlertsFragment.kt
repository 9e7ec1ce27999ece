/*
 * Loads an RSS feed of safeguarding alerts and lists its items. Retrofit fetches the feed through
 * an XML converter, and a successful body's items are put into the view model's LiveData. An
 * observer on that LiveData hides the progress bar and rebuilds the RecyclerView. Tapping an item
 * opens the news feed screen with the item's link as "url". The view model must be created in
 * onCreateView before onViewCreated observes it. getArticles calls requireView, so it can only run
 * once the view exists.
 */
package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.text.TextUtils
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
import com.zalmeno.bromleyfgm.adapters.SafeGuardingAlertsAdapter
import com.zalmeno.bromleyfgm.models.rssnewsfeed.Item
import com.zalmeno.bromleyfgm.models.rssnewsfeed.NewsFeed
import com.zalmeno.bromleyfgm.models.youtube.YouTubeLink
import com.zalmeno.bromleyfgm.retrofit.ApiClient
import com.zalmeno.bromleyfgm.retrofit.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SafeGuardingAlertsFragment : Fragment() {
  private lateinit var viewModel: SafeGuardingAlertsViewModel
  lateinit var navController: NavController

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The view model is scoped to this fragment, so its items outlive a recreated view.
    viewModel = ViewModelProviders.of(this).get(SafeGuardingAlertsViewModel::class.java)
    return inflater.inflate(R.layout.safe_guarding_alerts_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    navController = Navigation.findNavController(view)

    // A new request is sent each time the view is created. If the view model already holds items,
    // the observer receives them at once and fills the list before the request returns.
    getArticles()

    // The observer is bound to the view's lifecycle, so it stops receiving updates once the view
    // is destroyed and requireView inside it is reached only while a view exists.
    viewModel.rssItems.observe(viewLifecycleOwner, object : Observer<List<Item>> {
      override fun onChanged(t: List<Item>?) {
        val progBar = requireView().findViewById<ProgressBar>(R.id.alertsProgress)
        progBar.visibility = View.INVISIBLE
        // The only place that sets this LiveData assigns a non-null list, so the non-null
        // assertion holds.
        setUpRecyclerView(t!!)
      }
    })
  }


  private fun getArticles() {
    val progBar = requireView().findViewById<ProgressBar>(R.id.alertsProgress)
    progBar.visibility = View.VISIBLE

    val api = ApiClient("https://alerts.example/").simpleXmlClient.create(ApiInterface::class.java)
    val call = api.getNewsFeedRss()
    call.enqueue(object : Callback<NewsFeed> {
      // On failure only a toast is shown, if the fragment is still attached, and the progress bar
      // stays visible.
      override fun onFailure(call: Call<NewsFeed>, t: Throwable) {
        context?.let { Toast.makeText(it, "Error getting articles", Toast.LENGTH_LONG).show() }
      }

      override fun onResponse(
        call: Call<NewsFeed>,
        response: Response<NewsFeed>
      ) {
        // An error response has a null body, so nothing is posted and the progress bar stays
        // visible.
        val newsFeed = response.body()
        val items = newsFeed?.channel?.items
        if (items != null) {
          // On Android, Retrofit delivers callbacks on the main thread, which is why value can be
          // set directly here instead of using postValue.
          viewModel.rssItems.value = items
        }
      }
    })
  }

  /**
   * Joins the link codes with commas, so links with codes "a" and "b" give "a,b" and an empty list
   * gives an empty string.
   */
  private fun createIdString(links: List<YouTubeLink>): String {
    val idStrings: ArrayList<String> = arrayListOf()
    for (link in links) {
      idStrings.add(link.code)
    }
    return TextUtils.join(",", idStrings)
  }

  private fun setUpRecyclerView(items: List<Item>) {
    // A new adapter is built for each list update rather than updating the old one.
    val adapter = SafeGuardingAlertsAdapter(items)
    val layoutManager = LinearLayoutManager(context)

    val recycler = requireView().findViewById<RecyclerView>(R.id.alertsFeedRecycler)
    recycler.layoutManager = layoutManager
    requireView().findViewById<RecyclerView>(R.id.alertsFeedRecycler).adapter = adapter

    // Navigation goes straight to the destination id, not through a generated action.
    adapter.onItemClick = {
        item ->
      val bundle = bundleOf("url" to item.link)
      navController.navigate(R.id.newsFeedFragment, bundle)
    }
  }
}

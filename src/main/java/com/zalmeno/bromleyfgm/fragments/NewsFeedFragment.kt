/*
 * Shows the web page named by the "url" fragment argument in a WebView, with a progress bar shown
 * until a page finishes loading. Its WebView settings turn on DOM storage, automatic image loading
 * and JavaScript. When no "url" argument is present, nothing is loaded and the progress bar stays
 * visible.
 */
package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.zalmeno.bromleyfgm.R

class NewsFeedFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.news_feed_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val progressBar = requireView().findViewById<ProgressBar>(R.id.newsFeedProgress)
    progressBar.visibility = View.VISIBLE

    val urlAddress = arguments?.getString("url")

    val webViewClient = object : WebViewClient() {
      // Hides the progress bar when a page finishes loading, which can also happen for each
      // redirected page, and does nothing once the fragment's view is gone.
      override fun onPageFinished(view: WebView?, url: String?) {
        val pBar = this@NewsFeedFragment.view?.findViewById<ProgressBar>(R.id.newsFeedProgress)
        pBar?.visibility = View.INVISIBLE
        super.onPageFinished(view, url)
      }
    }

    val webView = requireView().findViewById<WebView>(R.id.newsFeedWebView)
    webView.settings.domStorageEnabled = true
    webView.settings.loadsImagesAutomatically = true
    // Compatibility mode lets the WebView load some insecure resources inside a secure page,
    // following the WebView's own rules.
    webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    webView.settings.setJavaScriptEnabled(true)
    urlAddress?.let { webView.loadUrl(it) }

    // This is the same WebView found above, looked up again by the same id.
    val newsFeedWebView = requireView().findViewById<WebView>(R.id.newsFeedWebView)
    newsFeedWebView.webViewClient = webViewClient
  }
}

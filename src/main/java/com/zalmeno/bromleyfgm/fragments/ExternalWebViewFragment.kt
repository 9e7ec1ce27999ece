/*
 * Shows a remote web page that arrives as a Page under the "page" argument. onViewCreated reads
 * that argument and attaches a WebViewClient that hides the progress spinner once loading
 * finishes. It then turns on JavaScript, sets a UTF-8 default encoding and loads the page's url
 * into the WebView.
 */
package com.zalmeno.bromleyfgm.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.models.content.Page
import kotlin.TypeCastException

class ExternalWebViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_external_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "page" argument throws here, so every navigation to this fragment must put a
        // Page under that key, as MenuFragment's openExternalLocalHtml does.
        val args = arguments?.getParcelable<Page>("page")
            ?: throw TypeCastException("null cannot be cast to non-null type com.zalmeno.bromleyfgm.models.content.Page")

        val client = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // INVISIBLE hides the spinner but keeps its layout space. A page that finishes after
            // the fragment's view is gone has no spinner to hide.
            override fun onPageFinished(view: WebView?, url: String?) {
                this@ExternalWebViewFragment.view?.findViewById<ProgressBar>(R.id.progressBar)
                    ?.let { progressBar -> progressBar.visibility = View.INVISIBLE }
                super.onPageFinished(view, url)
            }
        }

        // The WebView is looked up again on each line below, and the setup runs only when the
        // layout contains it.
        if (requireView().findViewById<WebView>(R.id.externalWebView) != null) {

            requireView().findViewById<WebView>(R.id.externalWebView).webViewClient = client
            requireView().findViewById<WebView>(R.id.externalWebView).settings?.javaScriptEnabled =
                true
            requireView().findViewById<WebView>(R.id.externalWebView).settings?.defaultTextEncodingName =
                "utf-8"
            // A Page with a null url loads nothing, so the WebView stays empty.
            args.url?.let {
                requireView().findViewById<WebView>(R.id.externalWebView).loadUrl(
                    it
                )
            }
        }


    }
}

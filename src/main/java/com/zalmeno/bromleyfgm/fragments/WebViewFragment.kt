/*
 * Shows a content page. onViewCreated reads a Page from the arguments under "page", sets the
 * header from an app drawable named by the page's header image, and loads the page's url from the
 * app assets into a WebView with JavaScript on.
 */
package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.models.content.Page

class WebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires a Page under "page": a missing arguments bundle or entry throws here instead of
        // showing anything.
        val page = arguments!!.get("page") as Page
        // A page without a header image leaves the header empty.
        val headerImgUrl = page.header?.img?.url
        headerImgUrl?.let { setHeaderImage(it) }
        if (page.url != null) {
            loadWebPage(page.url!!)
        }

    }

    private fun setHeaderImage(imageName : String?){
        context?.let {
            val context = it
            // The drawable is looked up by the image file name without its extension
            Glide.with(context).load(context.resources.getIdentifier(imageName!!.split(".")[0],"drawable",context.packageName)).into(requireView().findViewById<ImageView>(R.id.header))
        }
    }

    fun loadWebPage(htmlName : String){
        requireView().findViewById<WebView>(R.id.webViewLocal).settings.javaScriptEnabled = true

        requireView().findViewById<WebView>(R.id.webViewLocal).loadUrl("file:///android_asset/${htmlName}")

    }

}

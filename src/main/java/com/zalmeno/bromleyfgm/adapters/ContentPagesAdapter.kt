/*
 * Binds each Page to a RecyclerView item. The item shows a header image from the app's drawables
 * and, when the page has a url, an HTML file from the app's assets in a JavaScript-enabled
 * WebView.
 */
package com.zalmeno.bromleyfgm.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.models.content.Page

class ContentPagesAdapter(val pages: List<Page>) : RecyclerView.Adapter<ContentPagesAdapter.ContentPagesViewHolder>() {

    inner class ContentPagesViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentPagesViewHolder {
        //Inflate layout
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_content_page, parent,false)
        return ContentPagesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(holder: ContentPagesViewHolder, position: Int) {
        // Every page needs a header with an img. If either is null, the !! throws.
        val imgUrl = pages[position].header?.img!!.url
        setHeaderImage(imgUrl, holder.view.findViewById(R.id.headerImage))
        pages[position].url?.let {
            loadWebView(it, holder.view.findViewById(R.id.contentWebView))
        }
    }

    private fun loadWebView(htmlName: String, webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.loadUrl("file:///android_asset/${htmlName}")
    }

    private fun setHeaderImage(imageName: String, imageView: ImageView) {

        val context = imageView.context
        context?.let {ctx ->
            Glide.with(ctx)
                    .load( ctx.resources.getIdentifier(imageName.split(".")[0], "drawable", ctx.packageName))
                    .into(imageView)
        }
    }

}

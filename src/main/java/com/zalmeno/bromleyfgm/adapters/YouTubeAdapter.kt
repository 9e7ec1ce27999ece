/*
 * Lists YouTube video items as cards showing the snippet title and its standard thumbnail, loaded
 * by Glide. A tapped item is passed to the onItemClick callback.
 */
package com.zalmeno.bromleyfgm.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.models.youtube.YouTubeItems

class YouTubeAdapter(internal var youtubeItems: List<YouTubeItems>) : RecyclerView.Adapter<YouTubeAdapter.YouTubeAdapterViewHolder>() {

    /**
     * Assigned by the host screen. When it is null, taps do nothing.
     */
    var onItemClick: ((YouTubeItems) -> Unit)? = null

    inner class YouTubeAdapterViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        init {

            // Set once when the holder is built. The item is picked by adapterPosition at tap
            // time, so it follows recycling and rebinding.
            itemView?.findViewById<CardView>(R.id.cardView)?.setOnClickListener {
                onItemClick?.invoke(youtubeItems[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YouTubeAdapterViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.youtube_item, parent, false)

        return YouTubeAdapterViewHolder(view)
    }

    override fun getItemCount(): Int {
        return youtubeItems.size
    }

    override fun onBindViewHolder(holder: YouTubeAdapterViewHolder, position: Int) {
        val youtubeItem = youtubeItems[position]
        holder.view.findViewById<TextView>(R.id.videoTitle).setText(youtubeItem.snippet.title)
        // Uses only the standard thumbnail size, which Glide loads asynchronously into the item's
        // image view.
        Glide.with(holder.view.context).load(youtubeItem.snippet.thumbnails.standard.url).into(holder.view.findViewById(R.id.thumbNail))
    }

}

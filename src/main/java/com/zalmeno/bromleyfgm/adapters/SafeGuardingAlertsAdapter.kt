/*
 * Shows RSS feed items as cards with a title, an HTML-rendered description and a reformatted
 * publish date. Card taps are reported through the onItemClick callback.
 */
package com.zalmeno.bromleyfgm.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.models.rssnewsfeed.Item

class SafeGuardingAlertsAdapter(internal val articles : List<Item>) : RecyclerView.Adapter<SafeGuardingAlertsAdapter.NewsItemViewHolder>(){

    /**
     * Set by the host to receive the tapped Item. Taps are ignored while it is null.
     */
    var onItemClick: ((Item) -> Unit)? = null

    private val dateUtil = DateUtil
    inner class NewsItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        init {
            // The listener is attached once per holder and reads adapterPosition at tap time, so
            // it reports whichever item the recycled holder currently shows.
            itemView?.findViewById<CardView>(R.id.card)?.setOnClickListener {
                onItemClick?.invoke(articles[adapterPosition])
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsItemViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.news_feed_item, parent, false)
        return NewsItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: NewsItemViewHolder, position: Int) {
        val article = articles.get(position)
        holder.view.findViewById<TextView>(R.id.newsTitle).text = article.title
        holder.view.findViewById<TextView>(R.id.newsDescription).text = Html.fromHtml(article.description)
        // pubDate must be a string that Date.parse accepts. DateUtil formats it with the dd MMM
        // yyyy pattern and English month abbreviations.
        holder.view.findViewById<TextView>(R.id.newsDate).text = dateUtil.getDateFormattedString(article.pubDate, "dd MMM yyyy")
    }

}

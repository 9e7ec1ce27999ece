package com.zalmeno.bromleyfgm.models.groupieitems

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.models.FeedItem
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.content_item.view.*

class GroupieContentItem( val feedItem : FeedItem, private val showDivider : Boolean = true) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Both branches are needed because Groupie reuses row views; INVISIBLE hides the divider
        // but keeps its space, so row heights stay equal.
        if (!showDivider)
            viewHolder.containerView.divider.visibility = View.INVISIBLE
        else
            viewHolder.containerView.divider.visibility = View.VISIBLE

        val contentTitle = viewHolder.containerView.contentTitle
        contentTitle.text =

            feedItem.title

        setIcon(viewHolder, feedItem.icon)
    }

    // Loads the drawable named by the file name without its extension and tints it with the item's colour
    private fun setIcon(viewHolder: GroupieViewHolder, drawableName :String) {
        // For "heart.png" the lookup name is "heart"; "a.b.png" becomes "a", since only the text
        // before the first dot is kept.
        val context = viewHolder.containerView.context
        Glide.with(context)
            .load(context.resources.getIdentifier(drawableName.split(".")[0],
                "drawable", context.packageName))
            .into(viewHolder.containerView.contentImage)
        // Color.parseColor throws IllegalArgumentException if colour is not a valid colour string.
        viewHolder.containerView.contentImage.setColorFilter(Color.parseColor(feedItem.colour))
    }

    override fun getLayout(): Int = R.layout.content_item
}

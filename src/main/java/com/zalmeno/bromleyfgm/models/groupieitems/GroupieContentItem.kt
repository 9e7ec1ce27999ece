/*
 * Renders one feed entry in a Groupie list. bind shows or hides the divider, writes the entry's
 * title into the text view, then hands the icon name to setIcon. setIcon resolves a drawable
 * resource from that name, loads it into the image view with Glide and tints it with the entry's
 * colour, and getLayout supplies the row layout.
 */
package com.zalmeno.bromleyfgm.models.groupieitems

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.models.FeedItem
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class GroupieContentItem( val feedItem : FeedItem, private val showDivider : Boolean = true) : Item() {

    /**
     * Both divider branches set visibility explicitly because Groupie reuses row views, so a row
     * bound after one with showDivider false would otherwise stay hidden; INVISIBLE keeps the
     * divider's space in the layout.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        if (!showDivider)
            viewHolder.containerView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
        else
            viewHolder.containerView.findViewById<View>(R.id.divider).visibility = View.VISIBLE

        val contentTitle = viewHolder.containerView.findViewById<TextView>(R.id.contentTitle)
        contentTitle.text =

            feedItem.title

        setIcon(viewHolder, feedItem.iconName)
    }

    // Loads the drawable named by the file name without its extension and tints it with the item's colour
    private fun setIcon(viewHolder: GroupieViewHolder, drawableName :String) {
        val context = viewHolder.containerView.context
        // For example "heart.png" becomes "heart", which is looked up as a drawable in this app's
        // own package.
        Glide.with(context)
            .load(context.resources.getIdentifier(drawableName.split(".")[0],
                "drawable", context.packageName))
            .into(viewHolder.containerView.findViewById<ImageView>(R.id.contentImage))
        // Color.parseColor throws IllegalArgumentException if backgroundColorString is not a valid colour string.
        viewHolder.containerView.findViewById<ImageView>(R.id.contentImage).setColorFilter(Color.parseColor(feedItem.backgroundColorString))
    }

    override fun getLayout(): Int = R.layout.content_item
}

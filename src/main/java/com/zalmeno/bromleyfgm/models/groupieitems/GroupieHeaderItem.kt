/*
 * Shows a fixed header row: bind sets nothing, so the header_item layout is displayed exactly as
 * inflated.
 */
package com.zalmeno.bromleyfgm.models.groupieitems

import com.zalmeno.bromleyfgm.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class GroupieHeaderItem : Item() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }

    override fun getLayout(): Int = R.layout.header_item
}

/*
 * Shows a section title row: bind writes the constructor's title into the sectionTitle view of the
 * section_header_item layout, replacing whatever a reused view held.
 */
package com.zalmeno.bromleyfgm.models.groupieitems

import android.widget.TextView
import com.zalmeno.bromleyfgm.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class GroupieSectionHeaderItem(val title: String) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val sectionTitle = viewHolder.containerView.findViewById<TextView>(R.id.sectionTitle)
        sectionTitle.text = title
    }

    override fun getLayout(): Int = R.layout.section_header_item
}

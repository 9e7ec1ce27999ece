// Stand-in for Groupie (com.xwray.groupie), which no registry here serves: one row, which names
// its layout, makes its view holder and binds its data into it.
package com.xwray.groupie

import android.view.View

abstract class Item<VH : GroupieViewHolder> {
    abstract fun bind(viewHolder: VH, position: Int)

    abstract fun getLayout(): Int

    abstract fun createViewHolder(itemView: View): VH
}

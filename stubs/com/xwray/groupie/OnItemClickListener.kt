// Stand-in for Groupie (com.xwray.groupie), which no registry here serves: told of a tapped row.
package com.xwray.groupie

import android.view.View

interface OnItemClickListener {
    fun onItemClick(item: Item<GroupieViewHolder>, view: View)
}

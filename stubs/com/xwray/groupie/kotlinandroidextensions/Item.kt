// Stand-in for Groupie's Kotlin Android extensions (com.xwray.groupie.kotlinandroidextensions),
// which no registry here serves: an item bound through that view holder.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

abstract class Item : com.xwray.groupie.Item<GroupieViewHolder>() {
    override fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)
}

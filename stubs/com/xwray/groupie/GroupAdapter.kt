// Stand-in for Groupie (com.xwray.groupie), which no registry here serves: a RecyclerView adapter
// over a list of items, each row inflated from its item's layout, bound by the item and reporting
// taps to the click listener.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup

@Suppress("UNCHECKED_CAST")
open class GroupAdapter<VH : GroupieViewHolder> : androidx.recyclerview.widget.RecyclerView.Adapter<VH>() {
    private val items = mutableListOf<Item<*>>()
    private var onItemClickListener: OnItemClickListener? = null

    fun add(item: Item<*>) {
        items.add(item)
        notifyItemInserted(items.lastIndex)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    // The layout is the view type, so rows of one layout share recycled holders.
    override fun getItemViewType(position: Int): Int = items[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return items.first { it.getLayout() == viewType }.createViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position] as Item<VH>
        item.bind(holder, position)
        holder.itemView.setOnClickListener { view ->
            onItemClickListener?.onItemClick(item as Item<GroupieViewHolder>, view)
        }
    }
}

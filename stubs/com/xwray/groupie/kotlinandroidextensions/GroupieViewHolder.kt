// Stand-in for Groupie's Kotlin Android extensions (com.xwray.groupie.kotlinandroidextensions),
// which no registry here serves: a view holder that hands out its row's view.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

open class GroupieViewHolder(val containerView: View) : com.xwray.groupie.GroupieViewHolder(containerView)

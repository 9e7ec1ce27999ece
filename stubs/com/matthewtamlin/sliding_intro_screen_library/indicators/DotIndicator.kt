// Stand-in for the sliding-intro-screen library's DotIndicator
// (com.matthewtamlin.sliding_intro_screen_library.indicators), which no registry here serves: the
// dots are the views it holds in its layout, and the selected one alone is in the selected state,
// which their background shows.
package com.matthewtamlin.sliding_intro_screen_library.indicators

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class DotIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        setSelectedItem(0, false)
    }

    fun setSelectedItem(index: Int, animate: Boolean) {
        for (position in 0 until childCount) {
            getChildAt(position).isSelected = position == index
        }
    }
}

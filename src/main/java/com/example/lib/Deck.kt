package com.example.lib

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager that deals the quiz's question cards, one page each.
 */
class Deck(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)

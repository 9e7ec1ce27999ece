// Stand-in for SwitchMultiButton (lib.kingja.switchbutton), which no registry here serves: a row
// of tabs named by android:entries, of which one at most is selected. A tap, while the control is
// enabled, selects its tab and reports it to the switch listener.
package lib.kingja.switchbutton

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class SwitchMultiButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface OnSwitchListener {
        fun onSwitch(position: Int, tabText: String)
    }

    private var onSwitchListener: OnSwitchListener? = null
    private val tabs = mutableListOf<TextView>()

    init {
        val styled = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.entries))
        val entries = styled.getTextArray(0) ?: emptyArray()
        styled.recycle()
        entries.forEachIndexed { position, text ->
            val tab = TextView(context)
            tab.text = text
            tab.gravity = Gravity.CENTER
            tab.setPadding(24, 24, 24, 24)
            tab.setOnClickListener {
                if (isEnabled) {
                    setSelectedTab(position)
                    onSwitchListener?.onSwitch(position, text.toString())
                }
            }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            tabs.add(tab)
        }
        clearSelection()
    }

    fun setOnSwitchListener(listener: OnSwitchListener) {
        onSwitchListener = listener
    }

    fun setSelectedTab(position: Int) {
        tabs.forEachIndexed { index, tab ->
            tab.isSelected = index == position
            tab.setBackgroundColor(Color.parseColor(if (tab.isSelected) "#1F4F9C" else "#E0E0E0"))
            tab.setTextColor(if (tab.isSelected) Color.WHITE else Color.parseColor("#212121"))
        }
    }

    fun clearSelection() {
        setSelectedTab(-1)
    }

    // A disabled control is dimmed and takes no taps.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
    }
}

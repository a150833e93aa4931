/*
 * Supplies a uni component whose host view is a plain TextView with fixed text at size 20, plus
 * fixed background and text colours.
 */
package zwwl.component.uni.view2

import android.content.Context
import android.widget.TextView

import com.service.uniappservice.component.BaseUniComponent

class OriginalTextView : BaseUniComponent<TextView>() {
    override fun initComponentHostView(context: Context): TextView {
        val textview = TextView(context)
        textview.textSize = 20f
        textview.text = "我是原生textview"
        textview.setBackgroundColor(-0x10000)
        textview.setTextColor(-0xffff01)
        return textview
    }
}

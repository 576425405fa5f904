/*
 * A warning banner view that inflates its layout into itself and gives the inner container a
 * themed background. It then sets the message text from an XML attribute when that attribute is
 * present.
 */
package com.synedor.components.warning

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.synedor.R
import com.synedor.extensions.applyThemeBackground

class GardatorWarning @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val container: ViewGroup
    private val messageView: TextView

    init {
        // Passing this as root attaches the layout to this view and returns this, so the lookups
        // below search this view's children.
        val view: View = View.inflate(getContext(), R.layout.t, this)

        container = view.findViewById(R.id.m0) as ViewGroup
        messageView = view.findViewById(R.id.n0) as TextView

        container.applyThemeBackground(R.style.X)

        val a: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.q, defStyleAttr, defStyleRes
        )
        // The recycle call is in finally so the TypedArray is released even if reading the
        // attribute throws.
        try {
            val text: String? = a.getString(R.styleable.q_r)
            // Without the attribute, the text defined in the layout is kept.
            if (text != null) {
                messageView.text = text
            }
        } finally {
            a.recycle()
        }
    }

}

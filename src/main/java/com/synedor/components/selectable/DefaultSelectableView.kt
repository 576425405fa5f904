/*
 * Concrete selectable container with untyped items and a default style, plus a companion provider
 * built from its class.
 */
package com.synedor.components.selectable

import android.content.Context
import android.util.AttributeSet
import com.synedor.R
import com.synedor.components.configurable.ConfigurableViewProvider

class DefaultSelectableView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.style.O) : SelectableView<Any>(context, attrs, defStyleAttr) {
        companion object : ConfigurableViewProvider<Any, DefaultSelectableView>(DefaultSelectableView::class.java)
}

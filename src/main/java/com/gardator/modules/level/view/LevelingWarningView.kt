/*
 * Displays a single warning message: setItem copies the given string into the bound label.
 */
package com.gardator.modules.level.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView

import com.gardator.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class LevelingWarningView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<String> {

    companion object : ConfigurableViewProvider<String, LevelingWarningView>(LevelingWarningView::class.java)

    @BindView(R.id.leveling_warning_text_view)
    lateinit var warningLabel: TextView

    override fun setItem(item: String) {
        // A later call overwrites the earlier warning. An empty string blanks the label, but
        // nothing here changes its visibility.
        warningLabel.text = item
    }
}

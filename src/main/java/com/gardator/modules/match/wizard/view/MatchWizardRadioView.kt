package com.gardator.modules.match.wizard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.gardator.modules.match.databinding.MatchWizardRadioViewBinding
import com.synedor.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.setImageResourceOrClear

internal class MatchWizardRadioView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle), ConfigurableView<MatchWizardConfiguratorOptionItem> {

    // Lets shared components create this view from its class for each option item.
    companion object : ConfigurableViewProvider<MatchWizardConfiguratorOptionItem, MatchWizardRadioView>(
        MatchWizardRadioView::class.java
    )

    // Created on first access, which also attaches the click listener exactly once. The first
    // access comes from configure.
    private val binding by lazy {
        MatchWizardRadioViewBinding.bind(this).apply {
            radioWrapper.setOnClickListener { notifySelected() }
        }
    }

    // DATA

    var item: MatchWizardConfiguratorOptionItem? = null

    // VIEWS

    private inline val optionLabel get() = binding.radioTitle
    private inline val optionDescription get() = binding.radioDescription
    private inline val optionImageView get() = binding.radioIcon

    // CALLBACKS

    var selectOptionCallback: ((MatchWizardConfiguratorOptionItem) -> Unit)? = null


    override fun setItem(item: MatchWizardConfiguratorOptionItem) {
        // Kept so that a click reports the item from the most recent configure call.
        this.item = item

        optionLabel.setText(item.name)
        // The selected flag alone decides which radio icon is shown.
        optionImageView.setImageResourceOrClear(if (item.selected) R.drawable.radio_button_selected else R.drawable.radio_button_unselected)
        optionDescription.setText(item.description)
    }

    private fun notifySelected() {
        // Clicks that arrive before any configure call are ignored.
        val item = item ?: return
        selectOptionCallback?.invoke(item)
    }
}

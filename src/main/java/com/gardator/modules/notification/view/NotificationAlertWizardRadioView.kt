/*
 * Shows one wizard option as a row with a checkbox icon, a title and a description, and reports
 * taps through a callback. setItem stores the option and fills the bound views. The container's
 * click listener is attached only when the binding is first built, which setItem's first view
 * access triggers. A tap then passes the last item given to setItem to selectOptionCallback.
 */
package com.gardator.modules.notification.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.notification.databinding.NotificationAlertWizardRadioViewBinding
import com.synedor.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.setImageResourceOrClear

class NotificationAlertWizardRadioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ConfigurableView<NotificationAlertWizardOptionItem>{

    /**
     * Does nothing until setItem has run, or while no callback is set.
     */
    private fun dispatchSelection() {
        this.item?.let {
            this.selectOptionCallback?.invoke(it)
        }
    }

    var item: NotificationAlertWizardOptionItem? = null
        private set
    var selectOptionCallback: ((item: NotificationAlertWizardOptionItem) -> Unit)? = null

    /**
     * Built lazily from this view's existing children, so the layout must already contain the
     * bound views.
     */
    private val binding by lazy {
        NotificationAlertWizardRadioViewBinding.bind(this).apply {
            containerLayout.setOnClickListener { dispatchSelection() }
        }
    }

    companion object : ConfigurableViewProvider<NotificationAlertWizardOptionItem, NotificationAlertWizardRadioView>(
        NotificationAlertWizardRadioView::class.java
    )

    override fun initialize() {
        super<ConfigurableView>.initialize()
    }

    override fun setItem(item: NotificationAlertWizardOptionItem) {
        this.item = item
        this.optionLabel.text = item.title
        // Selected options show the on checkbox drawable, and all others show the off one.
        this.optionImageView.setImageResourceOrClear(if (item.selected) R.drawable._media_checkbox_on else R.drawable._media_checkbox_off)
        this.optionDescription.text = item.description
    }

    private val optionImageView : ImageView
        get() = binding.iconImage

    private val optionLabel : TextView
        get() = binding.labelText

    private val optionDescription : TextView
        get() = binding.descriptionText
}

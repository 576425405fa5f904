/*
 * A list row view that shows a linked account's name next to an on/off switch and reports switch
 * changes through a callback. It binds to its existing children lazily, so the switch listener is
 * attached the first time the binding is used, which happens in setItem.
 */
package com.gardator.modules.profile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.gardator.modules.profile.databinding.ProfilePrivacySettingsOptionViewBinding
import com.gardator.modules.profile.model.UserLinkedAccountItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class ProfilePrivacySettingsOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                 defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),  ConfigurableView<UserLinkedAccountItem> {

    companion object : ConfigurableViewProvider<UserLinkedAccountItem, ProfilePrivacySettingsOptionView>(
        ProfilePrivacySettingsOptionView::class.java
    )

    /**
     * Receives the new checked state on every switch change, including changes that setItem makes;
     * while null, changes are not reported.
     */
    var onChange: ((Boolean) -> Unit)? = null

    private val binding: ProfilePrivacySettingsOptionViewBinding by lazy {
        ProfilePrivacySettingsOptionViewBinding.bind(this).also { binding ->
            binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                onChange?.invoke(isChecked)
            }
        }
    }

    private val nameLabel: TextView get() = binding.titleText
    private val valueSwitch: Switch get() = binding.toggleSwitch



    override fun initialize() {
        super.initialize()
    }

    override fun setItem(item: UserLinkedAccountItem) {
        nameLabel.text = item.name
        // A null active flag shows the switch as off. When this differs from the current state,
        // the checked-change listener fires, so onChange is invoked here too.
        valueSwitch.isChecked = item.active ?: false
    }
}

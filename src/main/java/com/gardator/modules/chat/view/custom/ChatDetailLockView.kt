/*
 * Shows a chat's lock state inside a FrameLayout that inflates its binding into itself, and
 * setItem, from ConfigurableView, picks the texts. Only lockedByMe gets both a title and a
 * message; every other status gets the general locked title with no message.
 */
package com.gardator.modules.chat.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.gardator.R
import com.gardator.databinding.ChatDetailLockViewBinding
import com.gardator.modules.chat.view.ChatDetailViewLockStatus
import com.synedor.components.configurable.ConfigurableView

class ChatDetailLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), ConfigurableView<ChatDetailViewLockStatus> {

    private val binding = ChatDetailLockViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val messageLabel: TextView get() = binding.lockMessage
    private val titleLabel: TextView get() = binding.lockTitle

    override fun setItem(item: ChatDetailViewLockStatus) {
        if (item == ChatDetailViewLockStatus.lockedByMe) {
            // Strings come from the com.synedor.utils Context object rather than from the
            // constructor's context.
            titleLabel.text = com.synedor.utils.Context.getString2(R.string.chat_info_locked_by_me_title)
            messageLabel.text = com.synedor.utils.Context.getString2(R.string.chat_info_locked_by_me_message)
        } else {
            titleLabel.text = com.synedor.utils.Context.getString2(R.string.chat_info_locked_title)
            // Clearing the message stops text from an earlier lockedByMe state from staying on
            // screen.
            messageLabel.text = null
        }
    }
}

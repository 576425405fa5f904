/*
 * Shows the chat partner's avatar, name and two status lines. bindHeader fills them from a
 * userHeader item and stores the callback that runs when the avatar or name is tapped.
 */
package com.gardator.modules.chat.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.OnClick

import com.gardator.databinding.ChatDetailUserHeaderViewBinding
import com.gardator.modules.chat.view.ChatDetailViewType
import com.synedor.components.user.GardatorUserView

class ChatDetailUserHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ChatDetailUserHeaderViewBinding = ChatDetailUserHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The binding property is declared above this block, so it is already inflated when the
     * listeners are attached.
     */
    init {
        userView.setOnClickListener { showDetails() }
        nameLabel.setOnClickListener { showDetails() }
    }

    private val userView: GardatorUserView get() = binding.chatUserIcon
    private val nameLabel: TextView get() = binding.chatUserName
    private val interactionsLabel: TextView get() = binding.chatUserStatus
    private val descriptionLabel: TextView get() = binding.chatUserStatusDate

    /**
     * Stays null until bindHeader runs, so taps before then do nothing; passing null to bindHeader
     * also clears it.
     */
    private var openDetailsAction: (() -> Unit)? = null

    fun bindHeader(item: ChatDetailViewType, openDetails: (() -> Unit)?) {
        // Other ChatDetailViewType variants return early and keep the previous texts and callback.
        if (item !is ChatDetailViewType.userHeader) return

        userView.bind(id = item.id, name = item.name, image = item.picture)
        nameLabel.text = item.name
        interactionsLabel.text = item.interactions
        descriptionLabel.text = item.description
        openDetailsAction = openDetails
    }

    @OnClick
    fun showDetails() {
        openDetailsAction?.invoke()
    }
}

/*
 * Renders one join request in a match detail list as a user avatar, name, level, confidence and
 * either a status message or a pair of vote buttons. setItem stores the item, fills the labels and
 * picks one of five status branches. Each branch calls configureViews for fading and colour, then
 * either configureMessage or configureVoting, which show one panel and hide the other. Clicks read
 * the stored item and report it through the onUserSelected and onVote callbacks, so they do
 * nothing until setItem has run.
 */
package com.gardator.modules.match.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

class MatchDetailJoinRequestItemView : RelativeLayout, ConfigurableView<MatchDetailJoinRequestItem> {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    @BindView(R.id.match_detail_join_request_item_user_view)
    internal lateinit var userView: GardatorUserView

    @BindView(R.id.match_detail_join_request_item_name_text)
    internal lateinit var nameLabel: TextView

    @BindView(R.id.match_detail_join_request_item_level_text)
    internal lateinit var levelLabel: TextView

    @BindView(R.id.match_detail_join_request_item_confidence_text)
    internal lateinit var confidenceLabel: TextView

    @BindView(R.id.match_detail_join_request_item_message_view)
    internal lateinit var messageView: View

    @BindView(R.id.match_detail_join_request_item_message_text_view)
    internal lateinit var messageTextView: TextView

    @BindView(R.id.match_detail_join_request_item_voting_view)
    internal lateinit var votingView: View

    @BindView(R.id.match_detail_join_request_item_joined_icon)
    internal lateinit var joinedIcon: ImageView

    @BindView(R.id.match_detail_join_request_item_approve_button)
    internal lateinit var approveButton: ImageButton

    @BindView(R.id.match_detail_join_request_item_reject_button)
    internal lateinit var rejectButton: ImageButton
    /**
     * Null until setItem runs, and the click handlers check it before calling back.
     */
    private var item: MatchDetailJoinRequestItem? = null
    /**
     * Optional callbacks set by the owner and invoked only when non-null.
     */
    internal var onUserSelected: ((MatchDetailJoinRequestItem) -> Unit)? = null
    internal var onVote: ((MatchDetailJoinRequestItem, Boolean) -> Unit)? = null
    override fun setItem(item: MatchDetailJoinRequestItem) {
        this.item = item
        userView.bind(item.id, item.name, item.image)
        nameLabel.text = item.name
        levelLabel.text =
            if (item.levelValue != null) com.synedor.utils.Context.getFormattedString(R.string.matches_level_value, item.levelValue) else null
        // The confidence is scaled to a percent and truncated, not rounded, so 0.856 becomes 85.6,
        // then 85, then "85%". A null value clears the label.
        confidenceLabel.text =
            if (item.levelConfidence != null) com.synedor.utils.Context.getFormattedString(
                R.string.matches_level_accuracy,
                (item.levelConfidence * 100.0).toInt().toString() + "%"
            ) else null
        // Hidden first so that an icon shown for a previous item does not stay visible when this
        // view is filled again. Only the approved, joined and approved-voting cases show it.
        joinedIcon.setHidden(true)
        // The four fixed statuses are matched by equality, while voting is a type check whose
        // smart cast exposes editable, vote and approved. A status matching no branch leaves the
        // panels as they were.
        when {
            item.status == MatchDetailJoinRequestItemStatus.approved -> {
                joinedIcon.setHidden(false)
                configureViews(1, R.color.secondary)
                configureMessage(R.string.match_join_request_status_approved, R.drawable.check_added)
            }
            item.status == MatchDetailJoinRequestItemStatus.rejected -> {
                configureViews(3, R.color.black_60)
                configureMessage(R.string.match_join_request_status_rejected, R.drawable.ic_rejected)
            }
            item.status == MatchDetailJoinRequestItemStatus.pending -> {
                configureViews(1, R.color.warning)
                configureMessage(R.string.match_join_request_status_pending, R.drawable.ic_pending)
            }
            item.status == MatchDetailJoinRequestItemStatus.joined -> {
                joinedIcon.setHidden(false)
                configureViews(1, R.color.secondary)
                configureMessage(R.string.match_join_request_status_joined, R.drawable.check_added)
            }
            item.status is MatchDetailJoinRequestItemStatus.voting -> {
                val editable = item.status.editable
                val vote = item.status.vote
                val approved = item.status.approved
                // An approved result takes priority over editability: approved=false with
                // editable=true gives warning and alpha level 1, while false and false gives
                // black_60 and level 3.
                val color =
                    if (approved) R.color.secondary else if (editable) R.color.warning else R.color.black_60
                joinedIcon.setHidden(!approved)
                configureViews(if (editable) 1 else 3, color)
                configureVoting(vote, editable)
            }
        }
    }

    @OnClick(R.id.match_detail_join_request_item_approve_button)
    internal fun approve() {
        val item = this.item
        // The selection is updated locally before the callback so the buttons reflect the tap at
        // once.
        item?.let {
            approveButton.isSelected = true
            rejectButton.isSelected = false
            onVote?.invoke(it, true)
        }
    }

    @OnClick(R.id.match_detail_join_request_item_reject_button)
    internal fun reject() {
        val item = this.item
        item?.let {
            approveButton.isSelected = false
            rejectButton.isSelected = true
            onVote?.invoke(it, false)
        }
    }

    @OnClick(R.id.match_detail_join_request_item_user_view)
    internal fun selectUser() {
        val item = this.item
        item?.let { onUserSelected?.invoke(it) }
    }

    /**
     * The alpha level is applied to the avatar, labels and voting panel but not to the message
     * panel. The colour goes only to the message text and the avatar border.
     */
    private fun configureViews(alphaLevel: Int, color: Int) {
        val textColor = com.synedor.utils.Context.getColorCompat(color)
        userView.setAlphaLevel(alphaLevel)
        nameLabel.setAlphaLevel(alphaLevel)
        levelLabel.setAlphaLevel(alphaLevel)
        confidenceLabel.setAlphaLevel(alphaLevel)
        votingView.setAlphaLevel(alphaLevel)
        messageTextView.setTextColor(textColor)
        userView.setBorderColor(textColor)
    }

    private fun configureMessage(text: Int, icon: Int?) {
        messageView.setHidden(false)
        votingView.setHidden(true)
        messageTextView.setText(text)
        // A null icon becomes 0, which leaves no drawable. A non-null icon is placed to the right
        // of the text.
        messageTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon ?: 0, 0)
    }

    private fun configureVoting(vote: MatchDetailJoinRequestItemVote, enabled: Boolean) {
        votingView.setHidden(false)
        messageView.setHidden(true)
        // A vote of none leaves both buttons unselected.
        approveButton.isSelected = vote === MatchDetailJoinRequestItemVote.approved
        rejectButton.isSelected = vote === MatchDetailJoinRequestItemVote.rejected
        // Disabling blocks further taps when the vote can no longer be changed.
        approveButton.isEnabled = enabled
        rejectButton.isEnabled = enabled
    }

    /**
     * Registers this class with its item type through the provider base class.
     */
    companion object : ConfigurableViewProvider<MatchDetailJoinRequestItem, MatchDetailJoinRequestItemView>(MatchDetailJoinRequestItemView::class.java)
}

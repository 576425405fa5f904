/*
 * Renders one pending join request in a match detail list. setItem stores the item, fills the
 * name, level and vote labels, and picks the visible vote label and buttons from the item's
 * status. It then binds the user view and rewires the click listeners. The listeners read the
 * stored item at tap time, so after a rebind they report the newest item. Accept and reject taps
 * reach their callbacks only while the stored status is openToVote.
 */
package com.gardator.modules.match.view.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchDetailPendingJoinRequestViewBinding
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

internal class MatchDetailPendingJoinRequestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ConfigurableView<MatchDetailPendingJoinRequestItem> {
    companion object : ConfigurableViewProvider<MatchDetailPendingJoinRequestItem, MatchDetailPendingJoinRequestView>(
        MatchDetailPendingJoinRequestView::class.java
    )

    /**
     * Kept so the click listeners can read the current item when tapped rather than when they were
     * created.
     */
    private var item: MatchDetailPendingJoinRequestItem? = null
    /**
     * Binds lazily to this view's own children, so the first access must come after the layout has
     * been inflated into it.
     */
    private val binding by lazy { MatchDetailPendingJoinRequestViewBinding.bind(this) }
    //Views
    private val userView:GardatorUserView
        get() = binding.matchDetailPendingJoinRequestViewGardatorUserView
    private val nameLabel:TextView
        get() = binding.matchDetailPendingJoinRequestViewNameLabel
    private val levelLabel:TextView
        get() = binding.matchDetailPendingJoinRequestViewLevelLabel
    private val votesLabel:TextView
        get() = binding.matchDetailPendingJoinRequestViewVotesLabel
    private val acceptedButton: ImageButton
        get() = binding.matchDetailPendingJoinRequestViewAcceptedButton
    private val rejectedButton: ImageButton
        get() = binding.matchDetailPendingJoinRequestViewRejectedButton
    private val yourPendingRequestsVotesLabel:TextView
        get() = binding.matchDetailPendingJoinRequestViewYourPendingRequestVotes
    //Callbacks
    var onAccepted: ((MatchDetailPendingJoinRequestItem) -> Unit)? = null
    var onRejected: ((MatchDetailPendingJoinRequestItem) -> Unit)? = null
    /**
     * Fires for any status once an item is set, unlike onAccepted and onRejected, which need
     * openToVote.
     */
    var onUserTapped: ((MatchDetailPendingJoinRequestItem) -> Unit)? = null

    override fun setItem(item: MatchDetailPendingJoinRequestItem) {
        this.item = item
        nameLabel.text = item.userInfo.name
        // Level text is set only when both level and confidence exist. Otherwise the label is
        // cleared.
        if (item.levelValue != null && item.levelConfidence != null) {
            val level = com.synedor.utils.Context.getFormattedString(R.string.matches_level_value, item.levelValue)
            // Confidence is scaled to a truncated percent, e.g. 0.857 becomes 85 and shows as 85%.
            val confidence =
                com.synedor.utils.Context.getFormattedString(R.string.matches_level_accuracy, "${(item.levelConfidence!! * 100.0).toInt()}%")
            levelLabel.text = String.format("%s - %s", level, confidence)
        } else {
            levelLabel.text = ""
        }
        // Shows votes received over votes needed, e.g. 2 and 5 give 2/5.
        val votes = "${item.numberOfVotes}/${item.requiredVotes}"
        when(item.status) {
            // Voting not allowed: the count goes in the alternate label and both buttons are
            // hidden.
            MatchDetailPendingJoinRequestStatus.voteNotAllowed -> {
                yourPendingRequestsVotesLabel.text = com.synedor.utils.Context.getFormattedString(R.string.matches_level_required_votes, votes)
                votesLabel.setHidden(true)
                yourPendingRequestsVotesLabel.setHidden(false)
                changeButtonsVisibility(true)
            }
            // Already voted: the accept button stays visible while the reject button is hidden,
            // but taps on it do nothing because the status is not openToVote.
            MatchDetailPendingJoinRequestStatus.alreadyVoted -> {
                votesLabel.text = com.synedor.utils.Context.getFormattedString(R.string.matches_level_required_votes, votes)
                votesLabel.setHidden(false)
                yourPendingRequestsVotesLabel.setHidden(true)
                changeButtonsVisibility(false)
                rejectedButton.setHidden(true)
            }
            // Open to vote: both buttons show, and this is the only status in which their taps
            // reach the callbacks.
            MatchDetailPendingJoinRequestStatus.openToVote -> {
                votesLabel.text = com.synedor.utils.Context.getFormattedString(R.string.matches_level_required_votes, votes)
                votesLabel.setHidden(false)
                yourPendingRequestsVotesLabel.setHidden(true)
                changeButtonsVisibility(false)
            }
        }

        userView.bind(item.userInfo.id.value, item.userInfo.name, item.userInfo.image)

        // Runs on every bind, and each setOnClickListener replaces the earlier listener instead of
        // adding another.
        configureButtons()
    }

    private fun configureButtons() {
        acceptedButton.setOnClickListener {
            if (item?.status == MatchDetailPendingJoinRequestStatus.openToVote)
            item?.let { onAccepted?.invoke(it) }
        }
        rejectedButton.setOnClickListener {
            if (item?.status == MatchDetailPendingJoinRequestStatus.openToVote)
            item?.let { onRejected?.invoke(it) }
        }
        userView.setOnClickListener {
            item?.let { onUserTapped?.invoke(it) }
        }
    }

    /**
     * The flag means hidden, so true hides both buttons and false shows them.
     */
    private fun changeButtonsVisibility(isHidden: Boolean){
        acceptedButton.setHidden(isHidden)
        rejectedButton.setHidden(isHidden)
    }
}

/*
 * Shows one home-screen pending action as an icon, title, description and uppercase button, picked
 * by the item's action type, and reports taps through a callback. The view binding is created
 * lazily the first time any child accessor is read. That same step attaches the click listeners
 * for the button and for the whole container, and both route to action(). setItem() stores the
 * item, skips all work when it equals the current one, and fills the children. action() later
 * passes that stored item to actionCallback, so taps do nothing until setItem() has run.
 */
package com.gardator.modules.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.home.R
import com.gardator.modules.home.databinding.HomePendingActionViewBinding
import com.gardator.modules.home.model.HomePendingActionItem
import com.gardator.modules.home.model.HomePendingActionItemActionType
import com.gardator.modules.home.model.describe
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.utils.getString
import java.util.Locale

class HomePendingActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<HomePendingActionItem> {

    companion object: ConfigurableViewProvider<HomePendingActionItem, HomePendingActionView>(HomePendingActionView::class.java)

    /**
     * Each of these accessors reads through the lazy binding, so the first read of any of them
     * binds the children and installs the click listeners.
     */
    val iconImageView: ImageView?
        get() = binding?.homePendingActionViewIconImageView

    val titleLabel: TextView?
        get() = binding?.homePendingActionViewTitleTextView

    val descriptionLabel: TextView?
        get() = binding?.homePendingActionViewDescriptionTextView

    val actionButton: Button?
        get() = binding?.homePendingActionViewActionButton

    /**
     * bind() looks up the child views by id under this view, so the layout's children must already
     * be inside this FrameLayout before the first access; the binding is then created once and
     * reused.
     */
    private val binding: HomePendingActionViewBinding? by lazy {
        HomePendingActionViewBinding.bind(this).also {
            // The button and the container both call action(), so a tap on either delivers the
            // same item.
            it.homePendingActionViewActionButton.setOnClickListener {
                action()
            }
            it.homePendingActionViewViewGroup.setOnClickListener {
                action()
            }
        }
    }

    /**
     * This is what action() hands to the callback. It is also the value configure() compares
     * against, so assigning it directly can make a later setItem() with an equal item skip all
     * rendering.
     */
    var item: HomePendingActionItem? = null
        private set

    /**
     * Set by the owner; while it is null, taps are ignored.
     */
    var actionCallback: ((HomePendingActionItem) -> Unit)? = null

    override fun setItem(item: HomePendingActionItem) {
        // The check uses the item's equals(), so setting an equal item again leaves the current
        // icon, text and colour as they are.
        if (this.item == item) {
            return
        } else {
            this.item = item
        }

        // The description comes from describe() for every action type, the else branch included.
        descriptionLabel?.text = item.describe()

        // The title is reset to black on each render, so a reused view that showed a red-pink
        // title does not keep that colour. Only the seeDebts, matchPartnersUnpaidRegistrations and
        // payMatchRegistration branches set red_pink again.
        titleLabel?.setTextColor(com.synedor.utils.Context.getColorCompat(R.color.black))

        // Button labels are uppercased with the device's default locale, so the letter casing
        // follows that locale's rules.
        when (item.actionType) {
            HomePendingActionItemActionType.seeDebts -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_pendingpay_home)
                titleLabel?.text = getString(R.string.home_pending_actions_pay_registration_title)
                titleLabel?.setTextColor(com.synedor.utils.Context.getColorCompat(R.color.red_pink))
                actionButton?.text = getString(R.string.home_pending_actions_pay_action_button).uppercase(Locale.getDefault())
            }
            // Uses the same score icon as addMatchResult but a different title and button text.
            HomePendingActionItemActionType.confirmMatchResult -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_pending_score_home)
                titleLabel?.text = getString(R.string.home_pending_actions_confirm_result_title)
                actionButton?.text = getString(R.string.home_pending_actions_see_action_button).uppercase(Locale.getDefault())
            }
            HomePendingActionItemActionType.addMatchResult -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_pending_score_home)
                titleLabel?.text = getString(R.string.home_pending_actions_add_result_title)
                actionButton?.text = getString(R.string.home_pending_actions_upp_action_button).uppercase(Locale.getDefault())
            }
            HomePendingActionItemActionType.addMatchPlayer -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_add_player_home)
                titleLabel?.text = getString(R.string.home_pending_actions_add_players_title)
                actionButton?.text = getString(R.string.home_pending_actions_add_action_button).uppercase(Locale.getDefault())
            }
            HomePendingActionItemActionType.matchPartnersUnpaidRegistrations -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_pendingpay_home)
                titleLabel?.text = getString(R.string.home_pending_actions_partner_unpaid_registration_title)
                titleLabel?.setTextColor(com.synedor.utils.Context.getColorCompat(R.color.red_pink))
                actionButton?.text = getString(R.string.home_pending_actions_see_action_button).uppercase(Locale.getDefault())
            }
            // Renders exactly like seeDebts: same icon, title, colour and button text.
            HomePendingActionItemActionType.payMatchRegistration -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_pendingpay_home)
                titleLabel?.text = getString(R.string.home_pending_actions_pay_registration_title)
                titleLabel?.setTextColor(com.synedor.utils.Context.getColorCompat(R.color.red_pink))
                actionButton?.text = getString(R.string.home_pending_actions_pay_action_button).uppercase(Locale.getDefault())
            }
            HomePendingActionItemActionType.seeMatch -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_match_home)
                titleLabel?.text = getString(R.string.home_pending_actions_see_match_title)
                actionButton?.text = getString(R.string.home_pending_actions_see_action_button).uppercase(Locale.getDefault())
            }
            HomePendingActionItemActionType.seeTournament -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_tournament_home)
                titleLabel?.text = getString(R.string.home_pending_actions_see_tournament_title)
                actionButton?.text = getString(R.string.home_pending_actions_see_action_button).uppercase(Locale.getDefault())
            }
            HomePendingActionItemActionType.seeLesson -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_class_home)
                titleLabel?.text = getString(R.string.home_pending_actions_see_lesson_title)
                actionButton?.text = getString(R.string.home_pending_actions_see_action_button).uppercase(Locale.getDefault())
            }
            // Uses the same pending-slot icon as voteMatchJoinRequest; only the title differs.
            HomePendingActionItemActionType.pendingMatchJoinRequest -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_add_slot_pending)
                titleLabel?.text = getString(R.string.home_pending_actions_pending_match_request_title)
                actionButton?.text = getString(R.string.home_pending_actions_see_action_button).uppercase(Locale.getDefault())
            }
            HomePendingActionItemActionType.approvedMatchJoinRequest -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_add_slot_accepted)
                titleLabel?.text = getString(R.string.home_pending_actions_approved_match_request_title)
                actionButton?.text = getString(R.string.home_pending_actions_see_action_button).uppercase(Locale.getDefault())
            }
            HomePendingActionItemActionType.voteMatchJoinRequest -> {
                iconImageView?.setImageResource(R.drawable.ic_asset_add_slot_pending)
                titleLabel?.text = getString(R.string.home_pending_actions_vote_match_request_title)
                actionButton?.text = getString(R.string.home_pending_actions_see_action_button).uppercase(Locale.getDefault())
            }
            // Class, course, reschedule and preference actions came after this cell; they keep
            // the description alone.
            else -> {
                // The icon and title are cleared so values left from a previously shown item do
                // not linger; the button still gets the generic see label.
                iconImageView?.setImageDrawable(null)
                titleLabel?.text = null
                actionButton?.text = getString(R.string.home_pending_actions_see_action_button).uppercase(Locale.getDefault())
            }
        }
    }

    /**
     * Both click listeners call this method. It does nothing if no item has been set or no
     * callback is attached. For example, after setItem(x) with actionCallback = f, a tap on the
     * button or the card calls f(x).
     */
    fun action() {
        item?.let { item ->
            actionCallback?.invoke(item)
        }
    }
}

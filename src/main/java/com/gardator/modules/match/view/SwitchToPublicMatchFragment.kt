/*
 * Renders the screen that switches a match to public, drives a presenter, and shows a layout that
 * depends on one of four switch states. onCreateView binds the layout and wires its clicks to
 * presenter actions. setPublicSwitchState then shows or hides each section for the state it
 * receives. onDestroyView drops the binding, so the view accessors only work between those two
 * calls. Private extension functions at the end map each publish error value to the string
 * resource shown in the warning banner.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes

import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchSwitchToPublicMatchFragmentBinding
import com.gardator.modules.match.extension.MatchPublishValidationError
import com.gardator.modules.match.model.TypeOfMatch
import com.gardator.modules.match.presenter.publish.SwitchToPublicMatchPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.image.GardatorCircularImageView
import com.synedor.components.warning.GardatorWarning
import com.synedor.extensions.setImage
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setHidden
import com.synedor.extensions.setMarginBottom
import com.synedor.extensions.dpToPxInt

/**
 * Implements ISwitchToPublicMatchView on top of PresenterFragment, which inflates the layout id
 * passed to it and supplies the presenter used in the click handlers.
 */
class SwitchToPublicMatchFragment : PresenterFragment<SwitchToPublicMatchPresenter>(R.layout.match_switch_to_public_match_fragment),
    ISwitchToPublicMatchView {

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var binding: MatchSwitchToPublicMatchFragmentBinding? = null

    /**
     * Each accessor reads the binding on every call; after onDestroyView the binding is null, and
     * casting null to a non-null type throws, so these must not be touched outside the view's
     * lifetime.
     */
    private val containerView: View get() = binding?.containerView as View
    private val headerInfoButton: ImageView get() = binding?.headerInfoButton as ImageView
    private val profileContainer: RelativeLayout get() = binding?.profileContainer as RelativeLayout
    private val profilePicture: GardatorCircularImageView get() = binding?.profilePicture as GardatorCircularImageView
    private val profileText: TextView get() = binding?.profileText as TextView
    private val sendMessageContainer: RelativeLayout get() = binding?.sendMessageContainer as RelativeLayout
    private val conditionsContainer: LinearLayout get() = binding?.conditionsContainer as LinearLayout
    private val cancellationConditionContainer: LinearLayout get() = binding?.cancellationConditionContainer as LinearLayout
    private val cancellationConditionTextView: TextView get() = binding?.cancellationConditionTextView as TextView
    private val warningContainer: GardatorWarning get() = binding?.warningContainer as GardatorWarning
    private val matchTypeConfigurationContainer: ViewGroup get() = binding?.matchTypeConfigurationContainer as ViewGroup
    private val matchTypeConfigurationValue: TextView get() = binding?.matchTypeConfigurationValue as TextView
    private val switchToPublicButton: TextView get() = binding?.buttonSwitchToPublic as TextView
    private val switchToPublicButtonContainer: ViewGroup get() = binding?.switchToPublicButtonContainer as ViewGroup

    override fun getDefaultNavigationAnimation() = NavigationAnimation.floatingBottom

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // Binds to the view the superclass inflated, so every accessor below works from here
            // on; a null super result skips the binding and the listener setup.
            binding = MatchSwitchToPublicMatchFragmentBinding.bind(this)

            // Each listener only forwards to the presenter, which decides what happens next.
            matchTypeConfigurationContainer.setOnClickListener {
                presenter.openMatchConfigurator()
            }
            switchToPublicButton.setOnClickListener { presenter.switchToPublicPressed() }
            sendMessageContainer.setOnClickListener { presenter.openChat() }
            headerInfoButton.setOnClickListener { presenter.openInfoLink() }

        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        binding = null
    }

    /**
     * The default enabled = true means a call that hides the button leaves it enabled; only the
     * notAllowed state shows it disabled.
     */
    private fun showSwitchButton(showButton: Boolean, enabled: Boolean = true) {
        switchToPublicButtonContainer.setHidden(!showButton)
        switchToPublicButton.isEnabled = enabled
    }

    /**
     * Sets every section the state cares about, because a state can replace an earlier one on the
     * same view. Across the four branches, the bottom margin is 32dp exactly when the switch
     * button is hidden (notOwner, forbidden) and 0 when it is shown.
     */
    override fun setPublicSwitchState(state: MatchPublicSwitchState) {

        when (state) {

            is MatchPublicSwitchState.allowed -> {
                // The owner may switch, so the enabled button and match type row are shown and no
                // warning appears.
                profileContainer.setHidden(true)
                showSwitchButton(true, true)
                setMatchTypeConfiguration(state.type)
                matchTypeConfigurationContainer.setHidden(false)
                conditionsContainer.setHidden(false)
                cancellationConditionTextView.text = state.registrationTimeMessage
                // The cancellation row appears only when there is a registration-time message; a
                // null message hides the row, even though the text was just set to null.
                cancellationConditionContainer.setHidden(state.registrationTimeMessage == null)
                headerInfoButton.setHidden(false)
                warningContainer.setHidden(true)
                containerView.setMarginBottom(0)
            }

            is MatchPublicSwitchState.notOwner -> {
                // The viewer is not the owner, so only the owner's profile is shown; every
                // owner-only section and the button are hidden.
                setUser(state.userName, state.userPicture)
                profileContainer.setHidden(false)
                showSwitchButton(false)
                warningContainer.setHidden(true)
                matchTypeConfigurationContainer.setHidden(true)
                conditionsContainer.setHidden(true)
                headerInfoButton.setHidden(true)
                // dpToPxInt converts 32dp to pixels for the current screen density.
                containerView.setMarginBottom(32.dpToPxInt())
            }

            is MatchPublicSwitchState.notAllowed -> {
                profileContainer.setHidden(true)
                // The button stays visible but disabled, and the warning below explains why.
                showSwitchButton(true, false)
                matchTypeConfigurationContainer.setHidden(true)
                cancellationConditionTextView.text = state.registrationTimeMessage
                conditionsContainer.setHidden(false)
                cancellationConditionContainer.setHidden(state.registrationTimeMessage == null)
                headerInfoButton.setHidden(false)
                warningContainer.setHidden(false)
                // state.error's static type selects which getWarningMessage overload supplies the
                // string resource.
                warningContainer.configure(message = state.error.getWarningMessage())
                containerView.setMarginBottom(0)
            }

            is MatchPublicSwitchState.forbidden -> {
                profileContainer.setHidden(true)
                showSwitchButton(false)
                matchTypeConfigurationContainer.setHidden(true)
                conditionsContainer.setHidden(false)
                headerInfoButton.setHidden(false)
                warningContainer.setHidden(false)
                cancellationConditionTextView.text = state.registrationTimeMessage
                // Hides the cancellation row for the two cancellation-related errors even when a
                // message exists. For example, willBeCanceled with a non-null message still hides
                // it, while gameIsFull with a non-null message shows it.
                cancellationConditionContainer.setHidden(
                    state.error == MatchPublishValidationError.ForbiddenToPublishError.willBeCanceled ||
                        state.error == MatchPublishValidationError.ForbiddenToPublishError.cancellationPolicyOver ||
                        state.registrationTimeMessage == null
                )

                warningContainer.configure(message = state.error.getWarningMessage())
                containerView.setMarginBottom(32.dpToPxInt())
            }

        }

    }

    /**
     * Loads the picture from the URL, falling back to the avatar placeholder, and fills the owner
     * sentence.
     */
    private fun setUser(userName: String?, userPicture: String?) {
        profilePicture.setImage(
            url = userPicture,
            placeholder = R.drawable.assets_placeholder_avatar_100_px
        )

        // The resource is a format string: the user name, wrapped in a font colour tag, is
        // substituted into it, and setHtmlText renders the markup so only the name is coloured.
        profileText.setHtmlText(
            getString(R.string.match_switch_to_public_the_owner_is_responsible).format(
                "<font color=\"#212328\">" + "$userName</font>"
            )
        )
    }

    /**
     * Compares the value with freshly obtained competitive and friendly values; null or any other
     * value shows the automatic label.
     */
    private fun setMatchTypeConfiguration(value: TypeOfMatch?) {
        matchTypeConfigurationValue.text = when (value) {
            TypeOfMatch.competitive() -> {
                getString(R.string.match_competitive)
            }

            TypeOfMatch.friendly() -> {
                getString(R.string.match_friendly)
            }

            else -> {
                getString(R.string.match_automatic)
            }
        }
    }

}

/**
 * Used as a when expression with no else branch, so the compiler requires a case for every value
 * of the error type; adding a value breaks the build until it gets a string here.
 */
@StringRes
private fun MatchPublishValidationError.NotAllowedToPublishError.getWarningMessage() = when (this) {
    MatchPublishValidationError.NotAllowedToPublishError.notLeveled -> R.string.match_switch_to_public_error_players_leveled
    MatchPublishValidationError.NotAllowedToPublishError.notGardatorUser -> R.string.match_switch_to_public_error_no_gardator_user
    MatchPublishValidationError.NotAllowedToPublishError.notPaid -> R.string.match_switch_to_public_error_missing_payment
    MatchPublishValidationError.NotAllowedToPublishError.notEnoughConfidence -> R.string.match_switch_to_public_error_not_enough_confidence
    MatchPublishValidationError.NotAllowedToPublishError.notOnlinePayment -> R.string.match_switch_to_public_error_unsupported_payment_method
}

/**
 * Maps each reason why publishing is forbidden to its banner text; like the overload above, it
 * must cover every value to compile.
 */
@StringRes
private fun MatchPublishValidationError.ForbiddenToPublishError.getWarningMessage() = when (this) {
    MatchPublishValidationError.ForbiddenToPublishError.syltekMatch -> R.string.match_switch_to_public_error_syltek_match
    MatchPublishValidationError.ForbiddenToPublishError.gameIsFull -> R.string.match_switch_to_public_error_game_full
    MatchPublishValidationError.ForbiddenToPublishError.notSplitPayment -> R.string.match_switch_to_public_error_nosplit
    MatchPublishValidationError.ForbiddenToPublishError.willBeCanceled -> R.string.match_switch_to_public_error_will_be_canceled
    MatchPublishValidationError.ForbiddenToPublishError.cancellationPolicyOver -> R.string.match_switch_to_public_error_cancellation_policy_over
    MatchPublishValidationError.ForbiddenToPublishError.unsupportedSport -> R.string.match_switch_to_public_error_unsupported_sport
    MatchPublishValidationError.ForbiddenToPublishError.publicMatchesDisabled -> R.string.match_switch_to_public_error_public_matches_deactivated
}

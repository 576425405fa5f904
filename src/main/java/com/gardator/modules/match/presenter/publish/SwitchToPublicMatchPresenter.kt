/*
 * Runs the dialog that lets a user turn a match public. The match, its validation and the owner
 * are read from the interactor on every access, while the match type and the level range are held
 * here and can be replaced by the configurator callback. On attach it posts a validation event,
 * and on resume it maps the validation to a switch state for the view. Publishing goes through a
 * confirmation dialog that calls the interactor with the current type and levels. On success it
 * notifies the caller, dismisses the view and posts an event; on failure it shows the error.
 */
package com.gardator.modules.match.presenter.publish

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.validation.MatchPublishValidation
import com.dalsatia.model.people.User
import com.gardator.common_utils.extension.anemone.freeSlots
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.extension.MatchPublishValidationError
import com.gardator.modules.match.extension.error
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.view.ISwitchToPublicMatchView
import com.gardator.modules.match.view.MatchPublicSwitchState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formattedLongDay
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

import java.math.BigDecimal

class SwitchToPublicMatchPresenter(
    private val navigationManager: INavigationManager,
    private val interactor: MatchDetailInteractor,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private var matchType: MatchCompetitionMode,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val matchPublished: (() -> Unit)?
) : Presenter<ISwitchToPublicMatchView>() {

    /**
     * This is a getter, not a stored value, so each read returns whatever the interactor holds at
     * that moment.
     */
    private val match: Match?
        get() = interactor.match

    private val validation: MatchPublishValidation?
        get() = interactor.validation

    /**
     * Null when there is no match or it has no owner id; otherwise the owner is looked up by that
     * id.
     */
    private val matchOwnerPlayer: User?
        get() {
            val playerId = match?.ownerId ?: return null
            return interactor.userForPlayerId(playerId)
        }

    /**
     * Null without a closing time. The day is formatted in the tenant's time zone, which may be
     * null, and the time is formatted separately; both fill the two placeholders of the localized
     * message.
     */
    private val registrationClosingTimeFormatted: String?
        get() {
            val registrationClosingTime = validation?.registrationClosingTime ?: return null

            val tenantTimezone = match?.tenant?.address?.timeZone

            val closingDay =
                registrationClosingTime.formattedLongDay(tenantTimezone)
            val closingTime =
                registrationClosingTime.formatTimeOfDay()

            return String.format(
                Context.getString2(R.string.match_switch_to_public_registration_closing_message),
                closingDay,
                closingTime
            )
        }

    /**
     * Null until the configurator reports a range. These values go to the configurator as Double
     * and to publishMatch as BigDecimal.
     */
    private var minLevel: BigDecimal? = null
    private var maxLevel: BigDecimal? = null

    override fun onViewAttached() {
        super.onViewAttached()

        appEventManager.post(
            MatchEvent.switchToPublicValidation(
                isOwner = interactor.currentUserIsOwner,
                validation = validation
            )
        )
    }

    /**
     * Recomputing the state on each resume picks up any match type set by the configurator
     * callback in the meantime.
     */
    override fun onResume() {
        super.onResume()

        updateView()
    }

    fun close() {
        view?.let { view ->
            navigationManager.dismiss(view)
        }
    }

    fun openMatchConfigurator() {
        // Does nothing unless both a match and a validation exist. The callback below overwrites
        // matchType and both levels, which later feed updateView and publishMatch.
        val match = match ?: return
        val validation = validation ?: return

        navigationManager.show(
            internalIntentProvider.matchConfiguratorIntent(
                match = match,
                matchType = matchType,
                validation = validation,
                minLevel = minLevel?.toDouble(),
                maxLevel = maxLevel?.toDouble(),
                matchTypeConfirmed = { matchType, updatedMinLevel, updatedMaxLevel ->
                    this.matchType = matchType
                    this.minLevel = updatedMinLevel
                    this.maxLevel = updatedMaxLevel
                }
            )
        )
    }

    fun switchToPublicPressed() {
        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.match_switch_to_public_confirm_title)
            .withMessage(R.string.match_switch_to_public_confirm_text)
            .withPositiveAction(R.string.match_switch_to_public_confirm_positive) {
                // Runs only when the positive button is pressed, using the type and levels held at
                // that moment.
                interactor.publishMatch(
                    matchType = matchType,
                    minLevel = minLevel,
                    maxLevel = maxLevel
                ).onFulfilled {
                    matchPublished?.invoke()
                    view?.let {
                        navigationManager.dismiss(it)
                    }
                    // Reports 0 free slots if the interactor no longer has a match.
                    appEventManager.post(MatchEvent.matchPublished(match?.freeSlots() ?: 0))
                }.fail {
                    messageBarManager.showError(it)
                }
            }
            .withNeutralAction(R.string.cancel)

        navigationManager.show(dialogIntent, DialogAnimation.standard)
    }

    fun updateView() {
        // A null state leaves the view as it was.
        val viewState = validation.mapToViewState() ?: return
        view?.setPublicSwitchState(viewState)
    }

    fun openChat() {
        // Without a user id the login screen is shown instead of the chat. If either intent is
        // null, the method returns without navigating or posting anything.
        val userId = interactor.userId

        if (userId == null) {
            navigationManager.show(externalIntentProvider.loginIntent() ?: return)
            return
        }

        navigationManager.show(
            externalIntentProvider.chatDetailIntent(
                channelId = interactor.matchId,
                title = null
            ) ?: return
        )

        // The open-chat event is posted only after the chat intent was shown and only when a match
        // exists.
        interactor.match?.let {
            appEventManager.post(
                MatchEvent.matchDetailOpenChat(match = it, userIsPlayer = interactor.isCurrentUserInMatch)
            )
        }
    }

    fun openInfoLink() {
        // Returns without navigating when no info link intent is available.
        navigationManager.show(
            navigationIntent = externalIntentProvider.openSwitchToPublicMatchInfoLink() ?: return,
            animation = NavigationAnimation.present
        )
    }

    /**
     * Checks run in order. A non-owner always gets notOwner, even with no validation. An owner
     * gets allowed when canBePublished holds. Otherwise a notAllowedToPublish or
     * forbiddenToPublish error picks the matching state, and any other error or a null validation
     * yields null.
     */
    private fun MatchPublishValidation?.mapToViewState(): MatchPublicSwitchState? {
        val publishError = this?.error
        return if (interactor.currentUserIsOwner.not()) {
            MatchPublicSwitchState.notOwner(
                userName = matchOwnerPlayer?.fullName,
                userPicture = matchOwnerPlayer?.picture
            )
        } else if (this != null && this.canBePublished()) {
            MatchPublicSwitchState.allowed(
                type = matchType.mapToTypeOfMatch(),
                registrationTimeMessage = registrationClosingTimeFormatted
            )
        } else if (publishError != null) {
            when (publishError) {
                is MatchPublishValidationError.notAllowedToPublish -> MatchPublicSwitchState.notAllowed(
                    error = publishError.error,
                    registrationTimeMessage = registrationClosingTimeFormatted
                )
                is MatchPublishValidationError.forbiddenToPublish -> MatchPublicSwitchState.forbidden(
                    error = publishError.error,
                    registrationTimeMessage = registrationClosingTimeFormatted
                )
                else -> null
            }
        } else null
    }
}

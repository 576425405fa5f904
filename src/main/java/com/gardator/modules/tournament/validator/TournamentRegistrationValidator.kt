/*
 * Decides whether the logged-in user may register for a tournament and, when not, explains why.
 * checkRegistrationRestrictions runs its checks in a fixed order: no user, missing level, missing
 * gender, gender mismatch, level out of range. It returns false at the first failure, after
 * showing the matching dialog or the intent from createIntent. Each private show method builds a
 * DialogIntent with a title, message and actions and passes it to the navigation manager. A
 * dialog's positive action may open another screen. The level-error dialog leads to requestAccess,
 * which opens a prefilled message and posts a tournament event.
 */
package com.gardator.modules.tournament.validator

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityRestrictionPolicy
import com.dalsatia.model.people.Gender
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.levelDescription
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.gardator.common_utils.extension.anemone.genderDescription
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.coordinator.TournamentIntentProvider
import com.gardator.modules.tournament.event.TournamentEvent
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

/**
 * Service to check registration conditions.
 */
internal class TournamentRegistrationValidator(
    private val externalIntentProvider: TournamentIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val userService: IUserService
) {
    /**
     * Check if a tournament registration restrictions are fulfilled by the current logged user.
     *
     * @param tournament tournament to check
     * @param view current presented view reference in order to maybe navigate to other screens
     */
    fun checkRegistrationRestrictions(
        tournament: Tournament,
        view: IView?
    ): Boolean {
        // A null user returns false even when createIntent yields no intent, so nothing is shown
        // in that case.
        val user = userService.user.value
        if (user == null) {
            // Not logged, show login.
            externalIntentProvider.createIntent()?.let {
                navigationManager.show(it)
            }

            return false
        }

        // Check level and gender requirements.
        val userLevel = levelService.findLevel(tournament.sportId, withStatusConfirmed = true)
        val userGender = user.gender

        // Both value and fulfilled need a confirmed level to exist. Only fulfilled also checks the
        // range further down.
        if ((tournament.registrationInfo.levelPolicy == ActivityRestrictionPolicy.value ||
                    tournament.registrationInfo.levelPolicy == ActivityRestrictionPolicy.fulfilled) &&
            userLevel == null
        ) {
            // Level not informed and required.
            showLevelRequiredInformation(tournament, view)
            return false
        }

        // A hidden gender counts as missing, the same as null.
        if ((tournament.registrationInfo.genderPolicy == ActivityRestrictionPolicy.value ||
                    tournament.registrationInfo.genderPolicy == ActivityRestrictionPolicy.fulfilled) &&
            (userGender == null || userGender == Gender.hidden)
        ) {
            // Gender not informed and required.
            showGenderRequiredInformation(tournament, view)
            return false
        }

        val minLevel = tournament.registrationInfo.minLevel
        val maxLevel = tournament.registrationInfo.maxLevel
        val gender = tournament.registrationInfo.gender

        // Only male and female tournaments restrict here. A null or any other ActivityGender
        // passes. For example, a male tournament under fulfilled fails for a female user.
        if (tournament.registrationInfo.genderPolicy == ActivityRestrictionPolicy.fulfilled && gender != null &&
            ((gender == ActivityGender.male && userGender != Gender.male) ||
                    (gender == ActivityGender.female && userGender != Gender.female))
        ) {
            // Gender not matching tournament requirements.
            showGenderErrorInformation(tournament, view)
            return false
        }

        // The range is inclusive: with min 2 and max 4, levels 2 and 4 pass and 4.5 fails. Under
        // fulfilled, userLevel is already non-null from the earlier check.
        if (tournament.registrationInfo.levelPolicy == ActivityRestrictionPolicy.fulfilled &&
            minLevel != null && maxLevel != null &&
            (userLevel != null && (userLevel.levelValue < minLevel || userLevel.levelValue > maxLevel))
        ) {
            // Level not matching tournament requirements.
            showLevelErrorInformation(tournament, view)
            return false
        }

        // Also reached when both policies are neither value nor fulfilled, because then no check
        // applies.
        return true
    }

    private fun showLevelRequiredInformation(
        tournament: Tournament,
        view: IView?
    ) {
        val configuration = configurationService.configuration

        // When the configuration has no entry for the sport, the message uses the sport id's
        // description instead.
        val sportConfig = configuration?.configurationForSport(tournament.sportId)

        val dialog = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.activity_detail_info_required_title)
            .withMessage(
                Context.getFormattedString(
                    R.string.activity_detail_level_required_message,
                    sportConfig?.name ?: tournament.sportId.description
                )
            )
            .withPositiveAction(R.string.activity_detail_level_required_action) {
                val intent =
                    externalIntentProvider
                        .sportCompletionIntent(sportId = tournament.sportId) {
                            view?.let {
                                navigationManager.dismiss(it, animated = true)
                            }
                        } ?: return@withPositiveAction

                navigationManager.show(intent)
            }
            .withNeutralAction(R.string.later, null)

        // Each show method ends the same way: the dialog is displayed with the standard animation,
        // and the cancelable flag lets the user dismiss it without choosing an action.
        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    private fun showGenderRequiredInformation(
        tournament: Tournament,
        view: IView?
    ) {
        val dialog = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.activity_detail_info_required_title)
            .withMessage(
                R.string.activity_detail_gender_required_message
            )
            .withPositiveAction(R.string.activity_detail_gender_required_action) {
                // Nothing happens if backIntent returns null. The dialog has already closed.
                val intent =
                    externalIntentProvider.backIntent() ?: return@withPositiveAction

                navigationManager.show(intent)
            }
            .withNeutralAction(R.string.later, null)

        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    private fun showLevelErrorInformation(
        tournament: Tournament,
        view: IView?
    ) {
        val levelDescription = tournament.levelDescription()

        val dialog = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.activity_detail_level_invalid_title)
            .withMessage(Context.getFormattedString(R.string.activity_detail_level_invalid_message, levelDescription))
            .withPositiveAction(R.string.activity_detail_request_access_button) {
                requestAccess(tournament)
            }
            .withNeutralAction(R.string.activity_detail_invalid_cancel, null)

        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    private fun showGenderErrorInformation(
        tournament: Tournament,
        view: IView?
    ) {
        // Uses an empty string when the tournament has no gender, so the format still receives an
        // argument.
        val gender = tournament.registrationInfo.gender?.genderDescription ?: ""

        val dialog = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.activity_detail_gender_invalid_title)
            .withMessage(Context.getFormattedString(R.string.activity_detail_gender_invalid_message, gender))
            .withNeutralAction(R.string.match_detail_invalid_cancel, null)

        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    // Request access and open the chatting
    private fun requestAccess(tournament: Tournament) {
        val user = userService.user.value
        val userLevel = levelService.findLevel(tournament.sportId, withStatusConfirmed = true)

        // The name goes through wordWrapping(8) and the level through toPlainString. Either is
        // replaced by an empty string when missing.
        val messagePrefill = Context.getFormattedString(R.string.tournament_request_access_chat_message,
            user?.fullName?.wordWrapping(8) ?: "",
            userLevel?.levelValue?.toPlainString() ?: "")

        val intent = externalIntentProvider.shareIntent(
            tournamentId = tournament.tournamentId,
            postMessage = messagePrefill
        ) ?: return

        navigationManager.show(intent)
        // Posted only after the intent is shown, because a null intent returns early. The level
        // value it carries may be null.
        appEventManager.post(TournamentEvent.tournamentDetailRequestSlot(userLevel?.levelValue))
    }
}

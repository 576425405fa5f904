/*
 * Works out how a player removal should be confirmed and builds the dialog for it.
 * determineRemovalPlayerType checks a Match against the current user's Id and returns one of three
 * types. createRemovalDialog then maps that type to a cancelable DialogIntent built from string
 * resources. For default and playerAsHost, the positive action invokes the supplied callback.
 */
package com.gardator.modules.match.model

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.gardator.modules.match.R
import com.gardator.modules.match.extension.hasPartners
import com.gardator.modules.match.extension.hasRegistrationForUser
import com.gardator.modules.match.extension.isUserLinkedToRegistration
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.synedor.utils.getString

enum class MatchRemovalPlayerType {
    default,
    playerAsHost,
    playerAsPartner
}

fun MatchRemovalPlayerType.createRemovalDialog(callback:()->Unit): DialogIntent {
    return when (this) {
        // The negative action has a null handler, so callback runs only from the positive remove
        // button.
        MatchRemovalPlayerType.default -> DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.match_confirmation_remove_player_title))
            .withMessage(getString(R.string.match_confirmation_remove_player_message))
            .withNegativeAction(getString(R.string.cancel), null)
            .withPositiveAction(getString(R.string.remove)) {
                callback()
            }
        // The host case uses its own strings. The positive action again runs the callback, and the
        // keep-spot negative action has a null handler.
        MatchRemovalPlayerType.playerAsHost -> DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.match_no_partner_list_remove_told_user_dialog_title))
            .withMessage(getString(R.string.match_no_partner_list_remove_told_user_dialog_message))
            .withPositiveAction(getString(R.string.match_no_partner_list_remove_told_user_dialog_remove_for_me)) {
                callback()
            }
            .withNegativeAction(getString(R.string.match_no_partner_list_remove_told_user_dialog_keep_spot), null)
        MatchRemovalPlayerType.playerAsPartner -> DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.match_red_confirm_button_cancel_title))
            .withMessage(getString(R.string.match_red_confirm_button_cancel_message))
            .withNegativeAction(getString(R.string.no), null)
    }
}

/**
 * Without partners every user gets default. With partners, the partner check runs before the host
 * check. So a user who is both linked to a registration and holds one gets playerAsPartner.
 */
fun Match.determineRemovalPlayerType(me: Id): MatchRemovalPlayerType {
    return when {
        hasPartners() -> when {
            isUserLinkedToRegistration(me) -> MatchRemovalPlayerType.playerAsPartner    //I'm a partner of a registration
            // This branch is reached only when the user is not linked to any registration as a
            // partner.
            hasRegistrationForUser(me) -> MatchRemovalPlayerType.playerAsHost           //I'm a host of at least one registration
            else -> MatchRemovalPlayerType.default
        }
        else -> MatchRemovalPlayerType.default
    }
}

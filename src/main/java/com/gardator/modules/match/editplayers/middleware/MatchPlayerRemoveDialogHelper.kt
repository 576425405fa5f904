/*
 * Decides whether removing a player needs a confirmation dialog, and builds that dialog as a
 * DialogIntent from string resources. createRemovalDialog is the only public entry point. It picks
 * one private builder per confirmation type, and each builder chains DialogIntent setters, tying
 * any positive action to the caller's onAccept. The refund case is the only one that puts data
 * into its message: it formats the refund end date and the commission into a formatted string.
 */
package com.gardator.modules.match.editplayers.middleware

import com.dalsatia.model.generic.Price
import com.gardator.modules.match.R
import com.gardator.modules.match.editplayers.usecase.RemovePlayersUseCase
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.synedor.extensions.formatDate
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import java.util.Date
import java.util.TimeZone

/**
 * Utility class to help create the dialogs before removing a player from a match
 */
internal object MatchPlayerRemoveDialogHelper {

    /**
     * Returns null only for the none type, so the caller goes ahead without asking. Every other
     * type yields a dialog, and onAccept runs only when the user taps that dialog's positive
     * action, which the partner dialog does not have.
     */
    fun createRemovalDialog(
        removalMode: RemovePlayersUseCase.ConfirmationType,
        onAccept: () -> Unit
    ): DialogIntent? {
        return when (removalMode) {
            is RemovePlayersUseCase.ConfirmationType.none -> null
            is RemovePlayersUseCase.ConfirmationType.general -> generalDialog(onAccept)
            is RemovePlayersUseCase.ConfirmationType.partner -> partnerDialog()
            is RemovePlayersUseCase.ConfirmationType.hostAndPartner -> hostAndPartnerDialog(onAccept)
            is RemovePlayersUseCase.ConfirmationType.removeOwner -> removeOwnerDialog(onAccept)
            is RemovePlayersUseCase.ConfirmationType.removeSplit -> removeSplitDialog(onAccept)
            is RemovePlayersUseCase.ConfirmationType.refund -> refundDialog(
                removalMode.timeZone,
                removalMode.refundEndDate,
                removalMode.refundCommission,
                onAccept
            )
        }
    }

    /**
     * The negative label resource y7 is shared with the refund, owner and split dialogs, so
     * changing it changes all four.
     */
    private fun generalDialog(onAccept: () -> Unit): DialogIntent {
        return DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.a3))
            .withMessage(getString(R.string.Z2))
            .withPositiveAction(getString(R.string.Y2)) { onAccept() }
            .withNegativeAction(getString(R.string.y7))
    }

    /**
     * Same shape as the general dialog, but it uses its own negative label resource instead of the
     * shared one.
     */
    private fun hostAndPartnerDialog(onAccept: () -> Unit): DialogIntent {
        return DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.f3))
            .withMessage(getString(R.string.e3))
            .withPositiveAction(getString(R.string.g3)) { onAccept() }
            .withNegativeAction(getString(R.string.h3))
    }

    /**
     * Has only a negative action and never receives onAccept, so for the partner type this dialog
     * cannot confirm the removal. The user can only dismiss it.
     */
    private fun partnerDialog(): DialogIntent {
        return DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.u2))
            .withMessage(getString(R.string.t2))
            .withNegativeAction(getString(R.string.s2))
    }

    private fun refundDialog(
        timeZone: TimeZone?,
        refundEndDate: Date,
        refundCommission: Price,
        onAccept: () -> Unit
    ): DialogIntent {
        // Renders the date as day, month and four-digit year in the given zone. An instant near
        // midnight can therefore print a different calendar day depending on timeZone.
        val formattedDate = refundEndDate.formatDate(
            "dd/MM/yyyy",
            timeZone
        )
        // The message resource receives the formatted date first and the amount second, so its
        // placeholders must follow that order.
        val amount = refundCommission.description
        return DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.S3))
            .withMessage(getFormattedString(R.string.R3, formattedDate, amount))
            .withPositiveAction(getString(R.string.K8)) { onAccept() }
            .withNegativeAction(getString(R.string.y7))
    }

    /**
     * Unlike the other dialogs, this one never calls withCancelable, so it keeps DialogIntent's
     * default.
     */
    private fun removeOwnerDialog(onAccept: () -> Unit): DialogIntent {
        return DialogIntent()
            .withTitle(getString(R.string.Q3))
            .withMessage(getString(R.string.P3))
            .withPositiveAction(getString(R.string.O3)) { onAccept() }
            .withNegativeAction(getString(R.string.y7))
    }

    /**
     * Cancelable, with the shared negative label. Only the title, message and positive label
     * resources differ from the refund and owner dialogs.
     */
    private fun removeSplitDialog(onAccept: () -> Unit): DialogIntent {
        return DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.V3))
            .withMessage(getString(R.string.U3))
            .withPositiveAction(getString(R.string.T3)) { onAccept() }
            .withNegativeAction(getString(R.string.y7))
    }

}

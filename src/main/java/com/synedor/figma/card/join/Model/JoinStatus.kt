/*
 * Five join states held by Registration.joinStatus, implementing the Figma interface.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

enum class JoinStatus : Figma.MatchJoinCard.Model.JoinStatus {

    Join,
    NotAvailable,
    Paid,
    Pending,
    Confirmed
}

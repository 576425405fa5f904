/*
 * Date, join status, price and duration; only price may be null.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

data class Registration(
    val date: String,
    val joinStatus: JoinStatus,
    val price: String?,
    val duration: String
) : Figma.MatchJoinCard.Model.Registration()

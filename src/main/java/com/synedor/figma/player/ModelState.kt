/*
 * Bundles the user, level and payment status that together describe one player.
 */
package com.synedor.figma.player

import com.synedor.figma.Figma

data class ModelState(
    val user: ModelUser,
    val level: ModelLevel,
    val paymentStatus: ModelPaymentStatus
) : Figma.Player.Model.State()

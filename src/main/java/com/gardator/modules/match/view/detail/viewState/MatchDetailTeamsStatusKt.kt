/*
 * Maps match player items and payment statuses into the level, payment status, opacity and avatar
 * values that player and avatar models take. Each mapper is a `when` expression with no else
 * branch over the subtypes of its receiver. The compiler therefore requires every subtype to be
 * covered, and adding one breaks the build until a branch exists here. Each mapper reads only its
 * receiver, so callers can use them in any order.
 */
@file:JvmName("MatchDetailTeamsStatusKt")

package com.gardator.modules.match.view.detail.viewState

import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchPlayerPaymentStatus
import com.synedor.figma.Figma
import com.synedor.figma.avatar.userAvatar
import com.synedor.figma.avatar.emptyAvatar
import com.synedor.figma.avatar.newUser
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.noneLevel
import com.synedor.figma.player.nonePaymentStatus
import com.synedor.figma.player.outOfRangeLevel
import com.synedor.figma.player.paidStatus
import com.synedor.figma.player.pendingStatus

/**
 * Only a gardator player with a non-null level shows a level. The out-of-range flag matters only
 * then. Anonymous players and empty places never show one.
 */
internal fun MatchPlayerItem.toLevel(): Figma.Player.Model.Level = when (this) {
    is MatchPlayerItem.gardator -> {
        // Copying level into a local lets the compiler smart-cast it to non-null; a property
        // declared in another module cannot be smart-cast directly.
        val playerLevel = level
        if (playerLevel != null) {
            if (isLevelOutOfRange) Figma.Player.Model.Level.outOfRangeLevel(playerLevel)
            else Figma.Player.Model.Level.defaultLevel(playerLevel)
        } else Figma.Player.Model.Level.noneLevel()
    }
    is MatchPlayerItem.anonymous -> Figma.Player.Model.Level.noneLevel()
    is MatchPlayerItem.emptyPlace -> Figma.Player.Model.Level.noneLevel()
}

/**
 * Hidden maps to nonePaymentStatus, a value distinct from both the paid and the pending status.
 */
internal fun MatchPlayerPaymentStatus.toPaymentStatus(): Figma.Player.Model.PaymentStatus = when (this) {
    is MatchPlayerPaymentStatus.paid -> Figma.Player.Model.PaymentStatus.paidStatus()
    is MatchPlayerPaymentStatus.hidden -> Figma.Player.Model.PaymentStatus.nonePaymentStatus()
    is MatchPlayerPaymentStatus.pending -> Figma.Player.Model.PaymentStatus.pendingStatus()
}

/**
 * Only a pending status with fadePicture set dims the picture, to 0.5. Paid, hidden and unfaded
 * pending statuses stay fully opaque at 1.
 */
internal fun MatchPlayerPaymentStatus.getOpacity(): Float = when (this) {
    is MatchPlayerPaymentStatus.paid -> 1f
    is MatchPlayerPaymentStatus.hidden -> 1f
    is MatchPlayerPaymentStatus.pending -> if (this.fadePicture) 0.5f else 1f
}

/**
 * Gardator players get a user avatar built from their name and image with the last flag false.
 * Anonymous players get one with only a name and isMissing true. Empty places get an empty avatar
 * that follows the place's isEditable.
 */
internal fun MatchPlayerItem.toAvatar(): Figma.AvatarHorizontalGroup.Model.Avatar = when (this) {
    is MatchPlayerItem.gardator -> Figma.AvatarHorizontalGroup.Model.Avatar.userAvatar(
        Figma.AvatarHorizontalGroup.Model.newUser(name, image, false)
    )
    is MatchPlayerItem.anonymous -> Figma.AvatarHorizontalGroup.Model.Avatar.userAvatar(
        Figma.AvatarHorizontalGroup.Model.newUser(name, isMissing = true)
    )
    is MatchPlayerItem.emptyPlace -> Figma.AvatarHorizontalGroup.Model.Avatar.emptyAvatar(isEditable)
}

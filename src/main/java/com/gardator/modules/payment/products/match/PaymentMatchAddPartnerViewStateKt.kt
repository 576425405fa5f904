/*
 * Reads a player's partner flag, and an empty place never counts as a partner.
 */
package com.gardator.modules.payment.products.match

import com.gardator.common_utils.model.match_item.MatchPlayerItem

internal fun MatchPlayerItem.isPartner(): Boolean = when (this) {
    is MatchPlayerItem.emptyPlace -> false
    is MatchPlayerItem.anonymous -> isPartner
    is MatchPlayerItem.gardator -> isPartner
}

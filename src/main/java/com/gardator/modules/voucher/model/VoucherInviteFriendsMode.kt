/*
 * Models the invite-friends screen as one of three modes.
 */
package com.gardator.modules.voucher.model

sealed class VoucherInviteFriendsMode {
    /**
     * The enabled and disabled modes carry the same discount and voucher strings; notFounded
     * carries no data.
     */
    data class enabled(
        val discount: String,
        val voucher: String,
    ) : VoucherInviteFriendsMode()

    object notFounded : VoucherInviteFriendsMode()

    data class disabled(
        val discount: String,
        val voucher: String,
    ) : VoucherInviteFriendsMode()
}

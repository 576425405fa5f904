/*
 * Lets the invite presenter toggle loading and choose which invite state the screen shows.
 */
package com.gardator.modules.voucher.view

import com.gardator.modules.voucher.model.VoucherInviteFriendsMode
import com.synedor.core.IView

interface IVoucherInviteFriendsView : IView {
    fun setLoading(loading: Boolean)

    fun showMode(mode: VoucherInviteFriendsMode)
}

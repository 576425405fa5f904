/*
 * Shows a referral voucher the user can copy and share, in one of three states chosen by the
 * presenter. showMode first restores a default layout and then applies the chosen state's changes.
 * The voucherEnabled flag it leaves behind decides whether a tap on the voucher reaches the
 * presenter's copy action. Share taps go straight to the presenter.
 */
package com.gardator.modules.voucher.view

import android.view.View
import android.widget.Button
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.modules.voucher.model.VoucherInviteFriendsMode
import com.gardator.modules.voucher.presenter.VoucherInviteFriendsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

class VoucherInviteFriendsFragment : PresenterFragment<VoucherInviteFriendsPresenter>(R.layout.fragment_voucher_invite), IVoucherInviteFriendsView {

    // UI Elements
    @BindView(2131364908) lateinit var descriptionLabel: TextView
    @BindView(2131363035) lateinit var loadingView: View
    @BindView(2131364911) lateinit var voucherLabel: TextView
    @BindView(2131364906) lateinit var voucherView: View
    @BindView(2131364909) lateinit var disabledLabel: TextView
    @BindView(2131364910) lateinit var shareVoucherButton: Button

    // State vars
    private var voucherEnabled = true

    // Common view actions
    override fun setLoading(loading: Boolean) {
        loadingView.setHidden(!loading)
    }

    override fun showMode(mode: VoucherInviteFriendsMode) {
        // Resetting every widget first stops a previous mode's shown label, disabled button,
        // dimmed opacity or replaced button text from carrying over into the next mode.
        this.voucherEnabled = true
        disabledLabel.setHidden(true)
        voucherView.setHidden(false)
        shareVoucherButton.isEnabled = true
        // The default opacity is the unselected one, and the enabled case keeps it; only the
        // disabled case dims the voucher further.
        voucherView.alpha = Context.getDimension(R.dimen.view_unselected_opacity)
        shareVoucherButton.text = Context.getString2(R.string.voucher_invite_CTA_button)

        when (mode) {
            is VoucherInviteFriendsMode.enabled -> {
                this.voucherEnabled = true
                descriptionLabel.text = Context.getFormattedString(R.string.voucher_invite_description, mode.discount)
                voucherLabel.text = mode.voucher
            }
            is VoucherInviteFriendsMode.disabled -> {
                this.voucherEnabled = false
                descriptionLabel.text = Context.getFormattedString(R.string.voucher_invite_description, mode.discount)
                disabledLabel.setHidden(false)
                voucherView.alpha = Context.getDimension(R.dimen.view_disabled_opacity)
                voucherLabel.text = mode.voucher
                shareVoucherButton.isEnabled = false
            }
            // In this case voucherEnabled keeps the true set by the reset, while the voucher view
            // is hidden and the button shows the later text.
            VoucherInviteFriendsMode.notFounded -> {
                descriptionLabel.text = Context.getString2(R.string.voucher_invite_try_later)
                voucherView.setHidden(true)
                shareVoucherButton.text = Context.getString2(R.string.later)
            }
        }
    }

    // Events
    @OnClick fun copyVoucher() {
        // Taps on a disabled voucher are dropped here rather than by disabling a view.
        if (voucherEnabled) presenter.copyCode()
    }

    @OnClick fun shareVoucher() {
        presenter.share()
    }
}

package com.gardator.modules.voucher.presenter

import com.dalsatia.model.payment.VoucherCampaign
import com.dalsatia.model.payment.VoucherDiscount
import com.dalsatia.service.IUserService
import com.dalsatia.service.IVoucherService
import com.gardator.modules.voucher.model.VoucherInviteFriendsMode
import com.gardator.modules.voucher.view.IVoucherInviteFriendsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.utils.Context

/**
 * Presents the invite friends banner and manages the sharing of the user voucher code.
 * @param messageBarManager Mozart [IMessageBarManager] to report errors to the user.
 * @param shareManager Mozart [IShareManager] to copy and share the invitation code to other platforms.
 * @param userService Anemone [IUserService] to get the current user.
 * @param voucherService Anemone [IVoucherService] to search the invite friends voucher campaigns.
 */
class VoucherInviteFriendsPresenter(
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val shareManager: IShareManager,
    private val userService: IUserService,
    private val voucherService: IVoucherService
) : Presenter<IVoucherInviteFriendsView>() {

    /**
     * Set only after a campaign with a personal code loads. Until then copyCode does nothing and
     * share sends the default text.
     */
    private var code: String? = null
    private var discount: VoucherDiscount? = null

    private fun onCampaignsLoaded(vouchers: List<VoucherCampaign>) {
        // Only the first campaign and its first personal code are used; the rest are ignored.
        val voucherCampaign = vouchers.firstOrNull()

        val personalCode = voucherCampaign?.personalCodes?.firstOrNull()

        if (voucherCampaign != null && personalCode != null) {
            val code = personalCode.code
            val discount = voucherCampaign.discount

            // An inactive campaign still shows its discount and code, only in disabled mode.
            if (voucherCampaign.active) {
                view?.showMode(VoucherInviteFriendsMode.enabled(discount.discountDescription(), code))
            } else {
                view?.showMode(VoucherInviteFriendsMode.disabled(discount.discountDescription(), code))
            }
            // Stored for both active and inactive campaigns, so copy and share also work in
            // disabled mode.
            this.code = code
            this.discount = discount
        } else {
            // Fallback when the response has no campaign or no personal code.
            view?.showMode(VoucherInviteFriendsMode.notFounded)
        }
    }

    /**
     * The view is dismissed first, and the error is then reported in the message bar.
     */
    private fun onCampaignsError(error: Exception) {
        close()
        messageBarManager.reportError(error)
    }

    /**
     * Runs after either outcome, so the spinner is cleared on success and on failure.
     */
    private fun onLoadFinished() {
        view?.setLoading(false)
    }

    override fun onViewAttached() {
        val user = userService.user.value
        // Returns before setLoading(true), so no spinner is ever shown in this case.
        if (user == null) {
            // Without a user there is no campaign to look up.
            view?.showMode(VoucherInviteFriendsMode.notFounded)
            return
        }

        view?.setLoading(true)
        voucherService
            .fetchCampaign(VoucherCampaign.inviteFriendsType, user.countryCode, true)
            .onFulfilled { onCampaignsLoaded(it) }
            .fail { onCampaignsError(it) }
            .always { onLoadFinished() }
    }

    /** Copies the voucher code to the clipboard. */
    fun copyCode() {
        val code = code ?: return
        shareManager.copyToClipboard(code)
        messageBarManager.showSuccess(Context.getString2(R.string.voucher_invite_friends_button_copy_code_success))
    }

    /** Dismisses the view. */
    fun close() {
        view?.let { navigationManager.dismiss(it, true) }
    }

    /** Shares an invitation text with the voucher code. */
    fun share() {
        val code = code
        val discount = discount?.discountDescription()
        // The personalised text needs both the code and the discount. If either is missing, the
        // default message is shared.
        val shareText = if (code != null && discount != null) {
            Context.getFormattedString(R.string.voucher_invite_friends_button_share_message, code, discount)
        } else {
            Context.getString2(R.string.voucher_invite_friends_button_share_default_message)
        }

        shareManager.shareText(shareText)
    }
}

/*
 * Shows the profile options screen: each row tap goes to the presenter, and the presenter shows or
 * hides parts of the screen through the view interface setters. onCreateView lets the superclass
 * inflate the layout, binds it, puts a close action on the toolbar and gives each listed row a
 * click listener that calls one presenter method through a private wrapper. The presenter then
 * calls back to hide or show rows, set the chat badge and switch the debts row styling. The
 * binding exists only once onCreateView has had a non-null view, so the presenter must not call
 * the setters before then.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.profile.R
import com.gardator.modules.profile.databinding.ProfileOptionsFragmentBinding
import com.gardator.modules.profile.presenter.ProfileOptionsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.toolbar.GardatorToolbarButton
import com.synedor.extensions.setHidden
import com.synedor.extensions.applyTextAppearance
import kotlin.collections.listOf

class ProfileOptionsFragment : PresenterFragment<ProfileOptionsPresenter>(
    R.layout.profile_options_fragment
),
    IProfileOptionsView {

    /**
     * Assigned only inside onCreateView when the superclass returns a view; every getter below
     * reads it, so reading any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProfileOptionsFragmentBinding

    /**
     * Built when the fragment is constructed, but the lambda only runs on tap, so closePressed
     * reaches the activity only when the fragment is attached.
     */
    private val closeButton = GardatorToolbarButton(R.drawable.navigation_close_24) {
        closePressed()
    }

    /**
     * These getters go through the binding on every access instead of caching views, so they
     * always reflect the binding set in onCreateView.
     */
    private val validateEmailButton: View
        get() = binding.profileValidateEmailViewGroup

    private val completeProfileButton: View
        get() = binding.profileWithoutEmailViewGroup

    private val chatCountBadge: TextView
        get() = binding.profileChatUnreadBadge

    private val debtsTitleLabel: TextView
        get() = binding.profileDebtsTitleTextView

    private val debtsImageView: ImageView
        get() = binding.profileDebtsImageView

    private val shareViewGroup: ViewGroup
        get() = binding.profileShareViewGroup

    private val membershipsViewGroup: ViewGroup
        get() = binding.profileMembershipsViewGroup

    private val premiumSubscriptionViewGroup: ViewGroup
        get() = binding.profilePremiumSubscriptionViewGroup

    /**
     * Tells the navigation layer to show this screen with the present animation.
     */
    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.present

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass inflates the layout id passed to its constructor; if it returns null,
        // nothing is bound or wired and null is returned unchanged.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {

            // Binds to the already inflated view rather than inflating a second copy.
            binding = ProfileOptionsFragmentBinding.bind(view)

            // The close button is the toolbar's only right-hand action.
            binding.toolbar.setRightActions(listOf(closeButton))

            binding.profileEditProfileViewGroup.setOnClickListener { editProfile() }
            binding.profileMyMatchesViewGroup.setOnClickListener { showUserMatches() }
            binding.profileAddclubViewGroup.setOnClickListener { suggestTenant() }
            binding.profileValidateEmailViewGroup.setOnClickListener { validateEmail() }
            // The without-email row calls fillProfile, which opens the same presenter editProfile
            // path as the edit profile row.
            binding.profileWithoutEmailViewGroup.setOnClickListener { fillProfile() }
            binding.profileFavoritesViewGroup.setOnClickListener { favorites() }
            binding.profileMembershipsViewGroup.setOnClickListener { memberships() }
            binding.profileReservationsViewGroup.setOnClickListener { reservations() }
            binding.profileTenantsViewGroup.setOnClickListener { tenants() }
            binding.profilePaymentMethodsViewGroup.setOnClickListener { paymentMethods() }
            binding.profileDebtsViewGroup.setOnClickListener { debtList() }
            binding.profileVoucherListViewGroup.setOnClickListener { myVouchers() }
            binding.profileShareViewGroup.setOnClickListener { inviteFriends() }

            binding.profileHelpViewGroup.setOnClickListener { help() }
            binding.profilePrivacySettingsViewGroup.setOnClickListener { privacySettings() }
            binding.profileTermsViewGroup.setOnClickListener { conditions() }
            binding.profilePrivacyViewGroup.setOnClickListener { privacy() }
            binding.profileShareProfileViewGroup.setOnClickListener { shareProfile() }
            binding.profileLogoutViewGroup.setOnClickListener { logout() }

            binding.profileMatchesViewGroup.setOnClickListener { matches() }
            binding.profileChatsViewGroup.setOnClickListener { chats() }
            binding.profileTournamentsViewGroup.setOnClickListener { tournaments() }
            binding.profileGroupsViewGroup.setOnClickListener { groups() }
            binding.profilePremiumSubscriptionViewGroup.setOnClickListener { premiumSubscription() }
        }
        return view
    }

    private fun premiumSubscription() {
        presenter.premiumSubscription()
    }

    private fun editProfile() {
        presenter.editProfile()
    }

    private fun showUserMatches() {
        presenter.showUserMatches()
    }

    private fun suggestTenant() {
        presenter.suggestTenant()
    }

    private fun validateEmail() {
        presenter.validateEmail()
    }

    /**
     * Deliberately shares presenter.editProfile with editProfile; there is no separate presenter
     * call for filling in the profile.
     */
    private fun fillProfile() {
        presenter.editProfile()
    }

    private fun favorites() {
        presenter.showFavorites()
    }

    private fun memberships() {
        presenter.showMemberships()
    }

    private fun reservations() {
        presenter.showReservations()
    }

    private fun tenants() {
        presenter.showTenants()
    }

    private fun paymentMethods() {
        presenter.showPaymentMethods()
    }

    private fun debtList() {
        presenter.showDebtList()
    }

    private fun myVouchers() {
        presenter.showMyVouchers()
    }

    private fun inviteFriends() {
        presenter.inviteFriends()
    }

    private fun help() {
        presenter.help()
    }

    private fun privacySettings() {
        presenter.showPrivacySettings()
    }

    private fun conditions() {
        presenter.showConditions()
    }

    private fun privacy() {
        presenter.showPrivacy()
    }

    private fun shareProfile() {
        presenter.shareProfile()
    }

    private fun logout() {
        presenter.logout()
    }

    private fun matches() {
        presenter.showMatches()
    }

    private fun chats() {
        presenter.showChats()
    }

    private fun tournaments() {
        presenter.showTournaments()
    }

    private fun groups() {
        presenter.showGroups()
    }

    /**
     * The flag is inverted because setHidden takes "hide": passing true shows the row, and false
     * hides it.
     */
    override fun setShowValidateEmail(showValidateEmail: Boolean) {
        validateEmailButton.setHidden(!showValidateEmail)
    }

    override fun setShowFillingProfileButton(showFillingProfileButton: Boolean) {
        completeProfileButton.setHidden(!showFillingProfileButton)
    }

    /**
     * The text is always updated, even when the badge is hidden. For example, a count of 3 shows
     * "3", while 0 or a negative count sets the text to "0" and hides the badge.
     */
    override fun setChatCount(count: Int) {
        chatCountBadge.text = count.toString()
        chatCountBadge.setHidden(count <= 0)
    }

    /**
     * One flag switches both the title style and the icon, so the two always agree. With debts,
     * the candy style goes with the red icon; without debts, the plain bold style goes with the
     * default icon.
     */
    override fun setHasDebts(hasDebts: Boolean) {
        debtsTitleLabel.applyTextAppearance(
            if (hasDebts) {
                R.style.body_s_bold_candy
            } else {
                R.style.body_s_bold
            }
        )
        debtsImageView.setImageResource(
            if (hasDebts) {
                R.drawable.ico_pagos_pendientes_red_assets
            } else {
                R.drawable.ico_pagos_pendientes_assets
            }
        )
    }

    /**
     * true shows the share row that starts inviteFriends; false hides it.
     */
    override fun setReferalProgramVisible(state: Boolean) {
        shareViewGroup.setHidden(!state)
    }

    /**
     * Hiding this row also removes the memberships click target wired in onCreateView.
     */
    override fun setMembershipsVisible(state: Boolean) {
        membershipsViewGroup.setHidden(!state)
    }

    /**
     * true shows the premium subscription row; false hides it.
     */
    override fun setPremiumSubscriptionsVisible(state: Boolean) {
        premiumSubscriptionViewGroup.setHidden(!state)
    }

    /**
     * When the fragment is detached, activity is null and the tap does nothing. Otherwise the
     * dispatcher runs any registered back callbacks, so closing behaves like a system back press.
     */
    internal fun closePressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}

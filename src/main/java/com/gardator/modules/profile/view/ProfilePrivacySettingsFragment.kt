/*
 * Shows and edits the user's privacy, linked-account and social-notification settings as a view
 * driven by ProfilePrivacySettingsPresenter. onCreateView binds the layout and connects each
 * switch and clickable group to a presenter action. The presenter then pushes state back through
 * setInfo, setLoading and setPremiumAvailabilityNotificationVisible. Every view property reads the
 * shared binding, so these methods need onCreateView to have produced a non-null view first.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.gardator.modules.profile.Constants
import com.gardator.modules.profile.R
import com.gardator.modules.profile.databinding.ProfilePrivacySettingsFragmentBinding
import com.gardator.modules.profile.model.UserLinkedAccountItem
import com.gardator.modules.profile.presenter.ProfilePrivacySettingsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setCheckedListener
import com.synedor.utils.Context

/**
 * [ProfilePrivacySettingsFragment] updates user privacy settings
 */
class ProfilePrivacySettingsFragment : PresenterFragment<ProfilePrivacySettingsPresenter>(R.layout.profile_privacy_settings_fragment), IProfilePrivacySettingsView {
    /**
     * Assigned only when the superclass returns a non-null view. Reading any of the view
     * properties below before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProfilePrivacySettingsFragmentBinding

    /**
     * These getters go through the binding on every access, so they always point at the views of
     * the current binding rather than a cached reference.
     */
    private val privateProfileSection: View
        get() = binding.profilePrivacySettingsPrivate

    private val privateProfileSwitch: SwitchCompat
        get() = binding.profilePrivacySettingsPrivateProfileSwitch

    private val socialNotificationsFollowsSwitch: SwitchCompat
        get() = binding.profileSocialNotificationsFollowsSwitch

    private val socialNotificationsLikesSwitch: SwitchCompat
        get() = binding.profileSocialNotificationsLikesSwitch

    private val socialNotificationsCommentsSwitch: SwitchCompat
        get() = binding.profileSocialNotificationsCommentsSwitch

    private val socialNotificationsTagsSwitch: SwitchCompat
        get() = binding.profileSocialNotificationsTagsSwitch

    private val socialNotificationsShareActivitySwitch: SwitchCompat
        get() = binding.profileSocialNotificationsShareActivitySwitch

    private val socialNotificationsGetActivitySwitch: SwitchCompat
        get() = binding.profileSocialNotificationsGetActivitySwitch

    private val locationSwitch: SwitchCompat
        get() = binding.profilePrivacySettingsLocationSwitch

    private val commercialSwitch: SwitchCompat
        get() = binding.profilePrivacySettingsCommercialSwitch

    private val privacySwitch: SwitchCompat
        get() = binding.profilePrivacySettingsPrivacySwitch

    private val loadingView: View
        get() = binding.loadingView

    private val privacyDescriptionLabel: TextView
        get() = binding.profilePrivacySettingsPrivacyDescription

    private val linkedAccountsView: View
        get() = binding.profilePrivacySettingsLinkedAccounts

    private val linkedAccountsStackView: ViewGroup
        get() = binding.profilePrivacySettingsLinkedAccountsStackView
    private val premiumAvailabilityAlertsView: View
        get() = binding.profilePrivacyPremiumAlertsViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // When the superclass returns null, no listeners are attached and the binding stays
        // unassigned.
        if (view != null) {
            binding = ProfilePrivacySettingsFragmentBinding.bind(view)
            // The three clickable groups and the delete button only forward to presenter
            // navigation or actions; the fragment keeps no state of its own for them.
            binding.profilePrivacySettingsBlockedUsersViewGroup.setOnClickListener { presenter.openBlockedAccounts() }
            binding.profilePrivacySettingsDeleteButton.setOnClickListener { presenter.removeAccount() }
            binding.profilePrivacyPremiumAlertsViewGroup.setOnClickListener { presenter.openPriorityNotificationAlertsScreen() }

            // Each switch passes its new checked state b to the matching presenter toggle, so the
            // presenter decides what a change means.
            locationSwitch.setCheckedListener(true) { _, b ->
                presenter.toggleLocationPermission(b)
            }

            privateProfileSwitch.setCheckedListener(true) { _, b ->
                presenter.togglePrivateProfile(b)
            }

            commercialSwitch.setCheckedListener(true) { _, b -> presenter.toggleCommercialPermission(b) }
            privacySwitch.setCheckedListener(true) { _, b -> presenter.togglePrivacyPermission(b) }

            socialNotificationsFollowsSwitch.setCheckedListener(true) { _, b -> presenter.toggleSocialNotificationsFollows(b) }
            socialNotificationsLikesSwitch.setCheckedListener(true) { _, b -> presenter.toggleSocialNotificationsLikes(b) }
            socialNotificationsCommentsSwitch.setCheckedListener(true) { _, b -> presenter.toggleSocialNotificationsComments(b) }
            socialNotificationsTagsSwitch.setCheckedListener(true) { _, b -> presenter.toggleSocialNotificationsTags(b) }
            socialNotificationsShareActivitySwitch.setCheckedListener(true) { _, b -> presenter.toggleSocialShareActivityNotifications(b) }
            socialNotificationsGetActivitySwitch.setCheckedListener(true) { _, b -> presenter.toggleSocialGetActivityNotifications(b) }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Formats the description string with the privacy URL and renders the result as HTML, so
        // any link markup it contains becomes link spans.
        privacyDescriptionLabel.setHtmlText(Context.getFormattedString(
                R.string.profile_privacy_settings_privacy_description, Constants.privacyUrl))
        // Without LinkMovementMethod, the link spans in the label would be drawn but would not
        // respond to taps.
        privacyDescriptionLabel.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Populates the linked accounts stack with one option view per account
     */
    private fun updateLinkedAccounts(linkedAccounts: List<UserLinkedAccountItem>) {
        // If the fragment is not attached, context is null and the method returns without touching
        // the stack.
        val context = context ?: return
        // An empty list hides the whole linked-accounts section. With zero accounts, the stack is
        // still cleared below.
        linkedAccountsView.setHidden(linkedAccounts.isEmpty())
        // Clearing first means repeated setInfo calls rebuild the rows instead of adding
        // duplicates.
        linkedAccountsStackView.removeAllViews()
        // createView may return null, and such items get no row.
        linkedAccounts.forEach { item ->
            ProfilePrivacySettingsOptionView.createView(
                    item = item,
                    withLayout = R.layout.profile_privacy_settings_option_view,
                    withContext = context
            )?.apply {
                // The callback captures the item, so the presenter learns which account changed
                // along with the new value it.
                onChange = { presenter.toggleLinkedAccountPermission(item, it) }
                linkedAccountsStackView.addView(this)
            }
        }
    }

    /**
     * Applies the presenter's state to every switch and rebuilds the linked-account rows.
     */
    override fun setInfo(locationEnabled: Boolean, commercialEnabled: Boolean, privacyEnabled: Boolean, linkedAccounts: List<UserLinkedAccountItem>, isPrivateProfile: Boolean?, socialNotificationsItemView: SocialNotificationsItemView) {
        locationSwitch.isChecked = locationEnabled
        commercialSwitch.isChecked = commercialEnabled
        privacySwitch.isChecked = privacyEnabled
        // isPrivateProfile is tri-state. A null value hides the section and unchecks the switch,
        // for example, while true or false shows the section with the switch set to match.
        privateProfileSwitch.isChecked = isPrivateProfile ?: false
        privateProfileSection.setHidden(isPrivateProfile == null)
        updateLinkedAccounts(linkedAccounts)

        socialNotificationsFollowsSwitch.isChecked = socialNotificationsItemView.socialFollowsNotificationsEnabled
        socialNotificationsLikesSwitch.isChecked = socialNotificationsItemView.socialLikesNotificationsEnabled
        socialNotificationsCommentsSwitch.isChecked = socialNotificationsItemView.socialCommentsNotificationsEnabled
        socialNotificationsTagsSwitch.isChecked = socialNotificationsItemView.socialTagsNotificationsEnabled
        socialNotificationsShareActivitySwitch.isChecked = socialNotificationsItemView.socialShareActivityNotificationsEnabled
        socialNotificationsGetActivitySwitch.isChecked = socialNotificationsItemView.socialGetActivityNotificationsEnabled
    }

    override fun setLoading(loading: Boolean) {
        // setHidden receives the inverse of loading: loading true shows the loading view, and
        // false hides it.
        loadingView.setHidden(!loading)
    }

    override fun setPremiumAvailabilityNotificationVisible(premiumNotificationsAvailable: Boolean) {
        // GONE, not INVISIBLE, so the hidden alerts group takes no layout space.
        premiumAvailabilityAlertsView.visibility = if (premiumNotificationsAvailable) View.VISIBLE else View.GONE
    }
}

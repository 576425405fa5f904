/*
 * Specifies the view for profile privacy settings, which receives its whole state in one setInfo
 * call and separately toggles loading and a premium notification.
 */
package com.gardator.modules.profile.view

import com.gardator.modules.profile.model.UserLinkedAccountItem
import com.synedor.core.IView

interface IProfilePrivacySettingsView : IView {
    fun setLoading(loading: Boolean)
    /**
     * Only isPrivateProfile is nullable, so that flag alone may be passed without a value.
     */
    fun setInfo(locationEnabled: Boolean,
                commercialEnabled: Boolean,
                privacyEnabled: Boolean,
                linkedAccounts: List<UserLinkedAccountItem>,
                isPrivateProfile: Boolean?,
                socialNotificationsItemView: SocialNotificationsItemView
                )
    fun setPremiumAvailabilityNotificationVisible(show: Boolean)
}

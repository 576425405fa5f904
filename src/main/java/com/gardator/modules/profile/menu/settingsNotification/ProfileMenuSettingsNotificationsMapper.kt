/*
 * Maps notification settings between the screen's item and the SocialNotificationsSettings model,
 * and links an account to its tenant. The item keeps its source model in data, so converting back
 * can reuse that model's id.
 */
package com.gardator.modules.profile.menu.settingsNotification

import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserAccount
import com.dalsatia.model.social.SocialNotificationsSettings
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.profile.menu.settingsCommon.model.SocialNotificationsSettingsItem
import com.gardator.modules.profile.menu.settingsCommon.model.UserLinkedTenant

class ProfileMenuSettingsNotificationsMapper : IProfileMenuSettingsNotificationsMapper {

    override fun toSocialNotificationsSettings(settings: SocialNotificationsSettingsItem): SocialNotificationsSettings {
        // Builds a record for User.me from the six item flags, then copies in the id. An item made
        // by toSettingsItem keeps the earlier model's id. If data is null or another type, the id
        // is null.
        return SocialNotificationsSettings(
            userId = User.me,
            socialFollowsNotificationsEnabled = settings.followsNotificationsEnabled,
            socialLikesNotificationsEnabled = settings.likesNotificationsEnabled,
            socialCommentsNotificationsEnabled = settings.commentsNotificationsEnabled,
            socialTagsNotificationsEnabled = settings.tagsNotificationsEnabled,
            socialShareActivityNotificationsEnabled = settings.shareActivityNotificationsEnabled,
            socialGetActivityNotificationsEnabled = settings.getActivityNotificationsEnabled,
        ).copy(id = (settings.data as? SocialNotificationsSettings)?.id)
    }

    override fun toSettingsItem(settings: SocialNotificationsSettings): SocialNotificationsSettingsItem {
        // Storing the whole model in data lets toSocialNotificationsSettings recover its id later.
        return SocialNotificationsSettingsItem(
            data = settings,
            followsNotificationsEnabled = settings.followsNotificationsEnabled,
            likesNotificationsEnabled = settings.likesNotificationsEnabled,
            commentsNotificationsEnabled = settings.commentsNotificationsEnabled,
            tagsNotificationsEnabled = settings.tagsNotificationsEnabled,
            shareActivityNotificationsEnabled = settings.shareActivityNotificationsEnabled,
            getActivityNotificationsEnabled = settings.activityNotificationsEnabled,
        )
    }

    override fun linkTenant(account: UserAccount, tenants: List<Tenant>): UserLinkedTenant? {
        // Takes the first tenant whose id equals account.tenantId, or returns null for an empty
        // list or no match. The result holds the tenant's raw id value, its name and the account's
        // acceptsCommercial flag.
        return tenants.find { it.id == account.tenantId }?.let { tenant ->
            UserLinkedTenant(
                account,
                tenant.id.value,
                tenant.name,
                account.acceptsCommercial,
            )
        }
    }
}

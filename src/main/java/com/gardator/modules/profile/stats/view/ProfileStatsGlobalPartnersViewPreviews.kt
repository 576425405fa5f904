package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnerItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnersItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnersState

/**
 * Preview states for the global partners view
 */
object ProfileStatsGlobalPartnersViewPreviews {

    /**
     * Loading carries no item, so the previews can show the view before any partner data exists.
     */
    private var loadingState = ProfileStatsGlobalPartnersState.loading
    /**
     * The first best partner has an overlong name and the second the only non-empty avatar URL, so
     * one preview covers long text and both a set and an empty avatar.
     */
    private val loadedState = ProfileStatsGlobalPartnersState.loaded(
        item = ProfileStatsGlobalPartnersItem(
            bestPartners = listOf(
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    rank = "1",
                    name = "Elena Moreno Vidal with a huge name",
                    avatarImageUrl = "",
                    picture = "6.4",
                ),
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    rank = "2",
                    name = "Nora Quinn",
                    avatarImageUrl = "https://media.example/image/upload/v1/users/1000/avatar",
                    picture = "6.4",
                ),
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    rank = "3",
                    name = "Pablo Moreno",
                    avatarImageUrl = "",
                    picture = "6.4",
                ),
            ),
            toughestPartners = listOf(
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    rank = "1",
                    name = "Elena Moreno Vidal",
                    avatarImageUrl = "",
                    picture = "6.4",
                ),
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    rank = "2",
                    name = "Nora Quinn",
                    avatarImageUrl = "",
                    picture = "6.4",
                ),
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    rank = "3",
                    name = "Pablo Moreno",
                    avatarImageUrl = "",
                    picture = "6.4",
                ),
            ),
        ),
    )
}

/*
 * Holds sample states for previewing the global partners view: one loading state and one loaded
 * state whose best and toughest partner lists each contain three entries. The entries differ only
 * in name and picture, and every id is empty.
 */
package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnerItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnersItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnersState

/**
 * Preview states for the global partners view
 */
object ProfileStatsGlobalPartnersViewPreviews {

    /**
     * Loading state with no partner data, for previewing the placeholder look of the view.
     */
    private var loadingState = ProfileStatsGlobalPartnersState.loading
    /**
     * Loaded state with two lists of three partners each, where the data field counts "1" to "3"
     * and every level is "6.4". Only the first best partner has an extra-long name, only the
     * second best partner has a non-empty picture, and every toughest partner has an empty
     * picture, so one preview covers long text, a picture and no picture.
     */
    private val loadedState = ProfileStatsGlobalPartnersState.loaded(
        item = ProfileStatsGlobalPartnersItem(
            bestPartners = listOf(
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    data = "1",
                    name = "Elena Moreno Vidal with a huge name",
                    picture = "",
                    level = "6.4",
                ),
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    data = "2",
                    name = "Nora Quinn",
                    picture = "https://media.example/image/upload/v1/users/1000/avatar",
                    level = "6.4",
                ),
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    data = "3",
                    name = "Pablo Moreno",
                    picture = "",
                    level = "6.4",
                ),
            ),
            toughestPartners = listOf(
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    data = "1",
                    name = "Elena Moreno Vidal",
                    picture = "",
                    level = "6.4",
                ),
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    data = "2",
                    name = "Nora Quinn",
                    picture = "",
                    level = "6.4",
                ),
                ProfileStatsGlobalPartnerItem(
                    id = "",
                    data = "3",
                    name = "Pablo Moreno",
                    picture = "",
                    level = "6.4",
                ),
            ),
        ),
    )
}

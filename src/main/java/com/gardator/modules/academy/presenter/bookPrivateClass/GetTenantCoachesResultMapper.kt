/*
 * Turns a tenant's coaches-by-sport result into page view state. Each sport becomes a tab item
 * mapped to that sport's coach items. The tab index depends on the sport and on how many sports
 * are present. The label is the configured sport description, falling back to the sport value.
 * Coach info is taken from the coach's description for that tenant.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.extension.anemone.sportDescription
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.academy.model.bookprivateclass.PrivateCoachesPageViewState

/**
 * Keeps the configuration service only to look up sport descriptions for tab labels.
 */
internal class GetTenantCoachesResultMapper(
    private val configurationService: IConfigurationService
) {

    //<editor-fold desc="private fun extractBracketContent">
    private fun extractBracketContent(description: String?): String? {
        // Takes the text after the first "[", or the whole text when there is none, then trims it.
        // For example, "Pro [ Level" gives "Level". A blank result becomes null.
        return description
            ?.substringAfter("[")
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }
    //</editor-fold>

    //<editor-fold desc="private fun tabIndexForSport">
    private fun tabIndexForSport(
        sport: SportId,
        totalSportsCount: Int
    ): Int = when {
        // With a single sport, its tab is always at index 0, whatever the sport. For example, a
        // map holding only tennis puts it at 0 rather than 1.
        totalSportsCount <= 1 -> 0
        // With several sports, padel takes 0, tennis takes 1, and every other sport takes 2, so
        // two other sports would share an index.
        sport == SportId.PADEL -> 0
        sport == SportId.TENNIS -> 1
        else -> 2
    }
    //</editor-fold>

    //<editor-fold desc="private fun createTabViewItem">
    private fun createTabViewItem(
        sport: SportId,
        configurationService: IConfigurationService,
        totalSportsCount: Int
    ): PrivateCoachesPageViewState.TabViewItem {
        // The label falls back to the raw sport value when no description is available.
        return PrivateCoachesPageViewState.TabViewItem(
            tabIndexForSport(sport, totalSportsCount),
            sport.value,
            configurationService.sportDescription(sport)
                .orDefault(sport.value)
        )
    }
    //</editor-fold>

    //<editor-fold desc="private fun toCoachViewItems">
    private fun toCoachViewItems(
        coaches: List<User>,
        tenantId: TenantId,
        sportId: SportId,
    ) = coaches.map { coach ->
        PrivateCoachesPageViewState.CoachViewItem(
            id = coach.id.value,
            sportId = sportId.value,
            name = coach.fullName,
            coachInfo = extractBracketContent(coach.coachDescription(tenantId)),
            picture = coach.picture
        )
    }
    //</editor-fold>

    fun mapToViewState(result: GetTenantCoachesResult): PrivateCoachesPageViewState {
        // Each sport entry becomes one tab-to-coaches pair, and the total sport count decides the
        // indexes. An empty coaches map gives an empty tab map. The literal 0 is passed as the
        // second constructor argument.
        return PrivateCoachesPageViewState(
            result.coaches
                .entries
                .associate { (sport, users) ->
                    createTabViewItem(
                        sport,
                        configurationService,
                        result.coaches.size
                    ) to toCoachViewItems(
                        users,
                        result.tenant.id,
                        sport
                    )
                },
            0
        )
    }
}

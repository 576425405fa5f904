/*
 * Builds the badge gallery sections from achievement configurations and the user's unlocked
 * achievements. Configurations are filtered to one sport, and each yields up to three sections in
 * a fixed category order. Each configured badge is shown with its unlocked record when one exists,
 * styled unlocked or locked by its unlock date.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import com.dalsatia.model.generic.Id
import com.dalsatia.model.achievements.Achievement
import com.dalsatia.model.achievements.AchievementCategory
import com.dalsatia.model.achievements.AchievementConfiguration
import com.dalsatia.model.config.SportId
import com.gardator.modules.profile.achievements.badgeView.BadgeView
import com.gardator.modules.profile.achievements.badgeView.BadgeViewState
import com.gardator.modules.profile.achievements.model.achievementCategoryTitleResource
import com.gardator.modules.profile.achievements.model.badgeGalleryDescriptionResource
import com.gardator.modules.profile.achievements.model.toBadgeItem
import com.synedor.utils.getFormattedString

fun buildSections(
    badgeConfiguration: List<AchievementConfiguration>,
    unlockedBadges: List<Achievement>,
    selectedSport: SportId,
): List<BadgeGalleryViewState.Section> {
    return buildSectionsForSport(badgeConfiguration, unlockedBadges, selectedSport)
}

private fun buildSectionsForSport(
    badgeConfiguration: List<AchievementConfiguration>,
    unlockedBadges: List<Achievement>,
    selectedSport: SportId,
): List<BadgeGalleryViewState.Section> {
    // Keyed by badgeId for the lookups below; if two unlocked achievements share a badgeId, the
    // later one wins.
    val unlockedBadgesDict = unlockedBadges.associateBy { it.badgeId }

    // Each matching configuration adds its own sections in list order, so two configurations for
    // the same sport give two sets. Example: a PADEL configuration with MATCHES_PLAYED and
    // WINNING_STREAK plus one for another sport yields two sections, both from the PADEL one.
    return badgeConfiguration
        .filter { it.sportId == selectedSport }
        .flatMap { config ->
            sectionsForConfiguration(config, unlockedBadgesDict)
        }
}

private fun sectionsForConfiguration(
    config: AchievementConfiguration,
    unlockedBadgesDict: Map<Id, Achievement>,
): List<BadgeGalleryViewState.Section> {
    // Fixes both which categories appear and their order; other categories in the configuration
    // are ignored.
    val availableCategories = listOf(
        AchievementCategory.MATCHES_PLAYED,
        AchievementCategory.WINNING_STREAK,
        AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH,
    )
    // Categories absent from the configuration are dropped rather than shown as empty sections.
    return availableCategories.mapNotNull { category ->
        config.achievements[category]?.let { achievements ->
            BadgeGalleryViewState.Section(
                categoryTitleResource = category.badgeGalleryDescriptionResource(),
                badgeGalleryItems = achievements.toBadgeItems(category, unlockedBadgesDict),
            )
        }
    }
}

private fun List<Achievement>.toBadgeItems(
    category: AchievementCategory,
    unlockedBadgesDict: Map<Id, Achievement>,
): List<BadgeGalleryItem> {
    return map { achievement ->
        val actualState = unlockedBadgesDict[achievement.badgeId] ?: achievement
        val badgeTypeViewState = BadgeViewState(
            badgeItem = actualState.toBadgeItem(),
            style = if (actualState.unlockedDate != null) {
                BadgeView.Style.UNLOCKED
            } else {
                BadgeView.Style.LOCKED
            },
        )
        BadgeGalleryItem(
            badgeViewState = badgeTypeViewState,
            badgeLabel = getFormattedString(
                category.achievementCategoryTitleResource(),
                badgeTypeViewState.badgeItem.value.toString(),
            ),
        )
    }
}

/*
 * Builds sample badge data for previews from fixed threshold tables instead of real achievements.
 * Each category's thresholds become BadgeViewState objects with random ids. A badge is unlocked
 * when it is listed in unlockedThresholds or when a flag forces it. buildGalleryViewState groups
 * these badges into one gallery section per category, plus a survey in its collecting state.
 * createAllBadgeStates pairs a locked and an unlocked copy of every badge, and latestBadgesByTitle
 * reduces that list to the highest unlocked value per category.
 */
package com.gardator.modules.profile.achievements.previewProvider

import androidx.compose.runtime.Composable

import com.dalsatia.model.achievements.AchievementCategory
import com.gardator.common_utils.R
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyViewState
import com.gardator.modules.profile.achievements.badgeGallery.BadgeGalleryItem
import com.gardator.modules.profile.achievements.badgeGallery.BadgeGalleryViewState
import com.gardator.modules.profile.achievements.badgeView.BadgeView
import com.gardator.modules.profile.achievements.badgeView.BadgeViewState
import com.gardator.modules.profile.achievements.model.BadgeItem
import com.gardator.modules.profile.achievements.model.BadgeSize
import com.gardator.modules.profile.achievements.model.achievementCategoryTitleResource
import com.gardator.modules.profile.achievements.model.categoryDescription

import java.util.Date
import java.util.UUID

object BadgePreviewProvider {

    /**
     * These are the same values BadgeItem.resolveIconRes has drawables for, so every generated
     * badge resolves to an icon.
     */
    private val allThresholds = mapOf(
        AchievementCategory.MATCHES_PLAYED to listOf(1, 3, 5, 10, 15, 25, 50, 75, 100, 150, 175, 200),
        AchievementCategory.WINNING_STREAK to listOf(2, 4, 6, 8, 10, 15),
        AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH to listOf(3, 6, 9, 12, 15, 18, 21, 24, 30),
    )

    /**
     * A subset of allThresholds shown as earned when no unlock flag is forced; for streaks, 2, 4
     * and 6 are unlocked and 8, 10 and 15 are locked.
     */
    private val unlockedThresholds = mapOf(
        AchievementCategory.MATCHES_PLAYED to listOf(1, 3, 5, 10, 15),
        AchievementCategory.WINNING_STREAK to listOf(2, 4, 6),
        AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH to listOf(3),
    )

    /**
     * Sections follow a fixed category order, and the survey offers every SatisfactionSurveyAnswer
     * value.
     */
    @Composable
    fun buildGalleryViewState(): BadgeGalleryViewState =
        BadgeGalleryViewState(
            sections = listOf(
                BadgeGalleryViewState.Section(
                    categoryTitleResource = AchievementCategory.MATCHES_PLAYED.achievementCategoryTitleResource(),
                    badgeGalleryItems = buildGalleryItems(AchievementCategory.MATCHES_PLAYED)
                ),
                BadgeGalleryViewState.Section(
                    categoryTitleResource = AchievementCategory.WINNING_STREAK.achievementCategoryTitleResource(),
                    badgeGalleryItems = buildGalleryItems(AchievementCategory.WINNING_STREAK)
                ),
                BadgeGalleryViewState.Section(
                    categoryTitleResource = AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH.achievementCategoryTitleResource(),
                    badgeGalleryItems = buildGalleryItems(AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH)
                )
            ),
            surveyState = SatisfactionSurveyViewState.collecting(
                title = R.string.gardator_survey_badges_question,
                answers = SatisfactionSurveyAnswer.values()
            )
        )


    /**
     * Labels each badge with its category description for the badge's threshold value.
     */
    @Composable
    private fun buildGalleryItems(category: AchievementCategory): List<BadgeGalleryItem> =
        createBadgeStates(category = category).map { badgeState ->
            BadgeGalleryItem(
                badgeViewState = badgeState,
                badgeLabel = category.categoryDescription(
                    count = badgeState.badgeItem.value
                )
            )
        }


    /**
     * A non-null unlocked applies to every badge of the category, while null falls back to
     * unlockedThresholds. A category missing from allThresholds yields an empty list. Unlocked
     * badges take the current time as their date, and every badge gets a random UUID, so
     * BadgeItems from separate calls differ in id.
     */
    private fun createBadgeStates(
        category: AchievementCategory,
        unlocked: Boolean? = null
    ): List<BadgeViewState> {
        return buildList {
            val thresholds = allThresholds[category] ?: return@buildList
            for (threshold in thresholds) {
                val shouldUnlock = unlocked ?: (unlockedThresholds[category]?.contains(threshold) ?: false)
                add(
                    BadgeViewState(
                        badgeItem = BadgeItem(
                            id = UUID.randomUUID().toString(),
                            value = threshold,
                            category = category,
                            unlockedDate = if (shouldUnlock) Date() else null
                        ),
                        style = if (shouldUnlock) BadgeView.Style.UNLOCKED else BadgeView.Style.LOCKED
                    )
                )
            }
        }
    }

    /**
     * Creates every threshold of every category twice, once locked and once unlocked, then sets
     * each state to the small size. WINNING_STREAK gives 12 states, and all three categories give
     * (12 + 6 + 9) × 2 = 54.
     */
    fun createAllBadgeStates(): List<BadgeViewState> = buildList {
        listOf(
            AchievementCategory.MATCHES_PLAYED,
            AchievementCategory.WINNING_STREAK,
            AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH
        )
            .forEach { category ->
                val lockedBadgeStates =
                    createBadgeStates(category = category, unlocked = false)

                // These are appended after the locked list, and groupBy keeps first-seen order, so
                // each pair runs locked then unlocked: locked 1, unlocked 1, locked 3, and so on.
                val unlockedBadgeStates =
                    createBadgeStates(category = category, unlocked = true)

                // Places the locked and unlocked badge of the same value next to each other
                (lockedBadgeStates + unlockedBadgeStates)
                    .groupBy { it.badgeItem.value }
                    .map { it.value }
                    .flatten()
                    .forEach { add(it) }
            }
    }.map { it.copy(size = BadgeSize.SMALL) }
        .toList()

    /**
     * Keeps unlocked badges only, takes the largest value per category and keys the result by the
     * category's title resource. Every threshold has an unlocked copy, so the values are 200, 15
     * and 30. Each group is non-empty, so maxByOrNull yields no null here.
     */
    fun latestBadgesByTitle(): Map<Int, BadgeItem?> {
        val badges = createAllBadgeStates().map { it.badgeItem }

        listOf(
            AchievementCategory.MATCHES_PLAYED,
            AchievementCategory.WINNING_STREAK,
            AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH
        )

        return badges
            .filter { it.isUnlocked }
            .groupBy { it.category }
            .mapValues { it.value.maxByOrNull { badge -> badge.value } }
            .mapKeys { it.key.achievementCategoryTitleResource() }
            .toMap()
    }
}

/*
 * Holds the level landing screen state and builds it from a fetched Level. fromLevel sets the
 * starting value, slider bounds and step sizes, and withLevel swaps in a new value while keeping
 * every other field. Both paths derive title and subtitle through the same per-sport builders. For
 * padel the text therefore tracks the current level, pickleball and tennis get fixed strings, and
 * any other sport gets empty text.
 */
package com.gardator.modules.level.levelLanding

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.gardator.modules.level.R
import com.gardator.modules.level.levelInfo.model.LevelInfoStrings
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.utils.getString
import java.math.BigDecimal

/**
 * initialLevel keeps the value loaded from the server and withLevel never changes it, so it can be
 * compared with level after the user moves the slider.
 */
data class LevelLandingViewState(
    val initialLevel: Float,
    val level: Float,
    val levelTitle: String,
    val levelSubtitle: String,
    val levelSliderMaximumValue: Float,
    val levelSliderMinimumValue: Float,
    val levelSliderIncreaseStepSize: Float,
    val levelSliderDecreaseStepSize : Float,
    val levelSliderVisible: Boolean,
    val loading: Boolean,
    val adjustRetries: Int = 0
) :ViewState {

    /**
     * Converting through toString gives the float's short decimal form, so 3.7f becomes BigDecimal
     * 3.7 rather than the long binary expansion that BigDecimal(Double) would produce.
     */
    fun withLevel(sportId: SportId, newLevel: Float): LevelLandingViewState = copy(
        level = newLevel,
        levelTitle = buildTitle(sportId, BigDecimal(newLevel.toString())),
        levelSubtitle = buildSubtitle(sportId, BigDecimal(newLevel.toString())),
    )


    companion object {
        fun fromLevel(
            sportId: SportId,
            level: Level,
            levelingFlowV2AdjustEnabled: Boolean
        ): LevelLandingViewState {
            val levelValue = level.levelValue
            val levelConfiguration = level.levelConfiguration
            // A null configuration, or a null or empty levelingMethods list, falls back
            // to the defaults below.
            val levelingMethod = levelConfiguration?.levelingMethods?.firstOrNull()

            // Slider bounds fall back to fixed defaults and step sizes to 0 when their source is
            // missing. The slider is shown only when the level variations and both bounds are
            // present and the adjust flag is on, so the bound defaults never reach a visible
            // slider.
            return LevelLandingViewState(
                initialLevel = levelValue.toFloat(),
                level = levelValue.toFloat(),
                levelSubtitle = buildSubtitle(sportId, level.levelValue),
                levelTitle = buildTitle(sportId, level.levelValue),
                levelSliderMaximumValue = levelingMethod?.maxLevelValue?.toFloat() ?: 5.7f,
                levelSliderMinimumValue = levelingMethod?.minLevelValue?.toFloat() ?: 0.5f,
                levelSliderIncreaseStepSize = levelConfiguration?.selfAssessmentLevelVariations?.upperConstraint?.toFloat() ?: 0F,
                levelSliderDecreaseStepSize = levelConfiguration?.selfAssessmentLevelVariations?.lowerConstraint?.toFloat() ?: 0F,
                levelSliderVisible = (levelConfiguration?.selfAssessmentLevelVariations != null) &&
                    (levelingMethod?.maxLevelValue != null) &&
                    (levelingMethod.minLevelValue != null) &&
                    levelingFlowV2AdjustEnabled,
                loading = false,
            )
        }

        private fun buildSubtitle(
            sportId: SportId,
            levelValue: BigDecimal,
        ):String {
            return when(sportId) {
                SportId.PADEL -> {
                    LevelInfoStrings.levelSubtitle(sportId, levelValue)
                }
                SportId.PICKLEBALL -> {
                    getString(R.string.I)
                }
                SportId.TENNIS -> {
                    getString(R.string.G)
                }
                else -> ""
            }
        }

        private fun buildTitle(
            sportId: SportId,
            levelValue: BigDecimal,
        ):String {
            return when(sportId) {
                SportId.PADEL -> {
                    LevelInfoStrings.levelTitle(
                        sportId = sportId,
                        levelValue = levelValue
                    )
                }
                SportId.PICKLEBALL -> {
                    getString(R.string.J)
                }
                SportId.TENNIS -> {
                    getString(R.string.H)
                }
                else -> ""
            }
        }
    }

}

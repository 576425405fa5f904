/*
 * Holds the immutable state of the match configuration screen, built by fromUseCase from an
 * IMatchConfigureUseCase plus the chosen competition item. The helper methods read only
 * competitionTypeSelected, so the type checks and competition levels follow whatever item was
 * passed in, and changing it takes a new instance.
 */
package com.gardator.modules.match.view.configure

import com.gardator.modules.match.model.MatchConfigureRangeItem
import com.gardator.modules.match.model.MatchCompetitionItem
import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.modules.match.model.MatchOwnerInfo
import com.gardator.modules.match.presenter.configure.usecase.IMatchConfigureUseCase
import com.gardator.mozart.architecture.mvi.ViewState

data class MatchConfigureMVIViewState(
    val title: String,
    val competitiveAllowed: Boolean,
    val competitionTypeSelected: MatchCompetitionItem?,
    val sliderMinLevelValueAllowed: Double,
    val sliderMaxLevelValueAllowed: Double,
    val ownerInfo: MatchOwnerInfo?,
    val userInfo: MatchConfigureRangeItem?,
    val genderInfo: MatchGenderInfo?,
    val genderSelected: MatchGenderType?,
    val maxLevel: Double,
    val minLevel: Double,
    val confirmationTitle: String,
) : ViewState {

    /**
     * With no competition selected the safe call yields null, which equals no type, so both
     * isFriendly and isCompetitive return false.
     */
    fun isFriendly() = competitionTypeSelected?.type == MatchCompetitionType.friendly

    fun isCompetitive() = competitionTypeSelected?.type == MatchCompetitionType.competitive

    /**
     * Returns null when no competition is selected, as getCompetitionMaxLevel does too.
     */
    fun getCompetitionMinLevel() = competitionTypeSelected?.minLevel

    fun getCompetitionMaxLevel() = competitionTypeSelected?.maxLevel

    companion object {
        /**
         * Copies use case values under other names, e.g. proposedLevel becomes the slider maximum
         * and baseLevel becomes minLevel, and sets ownerInfo and userInfo to null.
         */
        fun fromUseCase(
            useCase: IMatchConfigureUseCase,
            competitionSelected: MatchCompetitionItem?,
        ): MatchConfigureMVIViewState = MatchConfigureMVIViewState(
            title = useCase.title,
            competitiveAllowed = useCase.isCompetitive,
            competitionTypeSelected = competitionSelected,
            sliderMinLevelValueAllowed = useCase.levelValue,
            sliderMaxLevelValueAllowed = useCase.proposedLevel,
            ownerInfo = null,
            userInfo = null,
            genderInfo = useCase.genderInfo,
            genderSelected = useCase.genderType,
            maxLevel = useCase.configuredLevel,
            minLevel = useCase.baseLevel,
            confirmationTitle = useCase.subtitle,
        )
    }
}

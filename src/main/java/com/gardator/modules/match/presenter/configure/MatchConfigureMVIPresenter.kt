/*
 * Drives the match-configuration screen in a unidirectional loop. performAction turns each view
 * action into one result, and reduce folds that result into a new view state. While doing so,
 * reduce keeps the chosen competition type and level range in its own field as well as in the
 * state. On confirm, the stored competition and the selected gender are packed into a
 * MatchConfigurationItem and passed to the callback, and the state is left as it was. The initial
 * state comes from the use case together with the starting competition item.
 */
package com.gardator.modules.match.presenter.configure

import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.gardator.common_utils.model.MatchConfigurationItem
import com.gardator.common_utils.model.TypeOfMatch
import com.gardator.modules.match.model.MatchCompetitionItem
import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.modules.match.model.MatchOwnerInfo
import com.gardator.modules.match.model.configure.MatchConfigureActionResult
import com.gardator.modules.match.model.configure.MatchConfigureViewAction
import com.gardator.modules.match.presenter.configure.usecase.IMatchConfigureUseCase
import com.gardator.modules.match.view.configure.MatchConfigureMVIViewState
import com.gardator.modules.match.view.configure.MatchGenderType
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * The default competitionTypeSelected is built from the use case's range and competition type. It
 * is declared after useCase because its default expression reads useCase.
 */
internal class MatchConfigureMVIPresenter(
    private val useCase: IMatchConfigureUseCase,
    competitionTypeSelected: MatchCompetitionItem = MatchCompetitionItem(
        useCase.maxRange,
        useCase.minRange,
        useCase.competitionType
    ),
    private val interactor: MatchConfigureInteractor,
    private val callback: (MatchConfigurationItem) -> Unit
) :
    MVIPresenter<MatchConfigureMVIViewState,
        MatchConfigureViewAction,
        MatchConfigureActionResult
        >(MatchConfigureMVIViewState.fromUseCase(useCase, competitionTypeSelected)) {

    // This mirrors the competition held in the view state. Each type or slider result updates it
    // before copying it into the state, so onDismiss always reads the latest choice.
    private var selectedCompetition = competitionTypeSelected

    // The automatic type drops the level range, while competitive and friendly carry both the
    // minimum and maximum level.
    private fun buildTypeOfMatch(item: MatchCompetitionItem): TypeOfMatch = when (item.type) {
        MatchCompetitionType.automatic -> TypeOfMatch.automatic
        MatchCompetitionType.competitive -> TypeOfMatch.competitive(
            item.minLevel,
            item.maxLevel
        )
        MatchCompetitionType.friendly -> TypeOfMatch.friendly(item.minLevel, item.maxLevel)
    }

    // The "all" option means no gender restriction, so it maps to unrestricted.
    private fun MatchGenderType.toMatchGender(): MatchGender = when (this) {
        MatchGenderType.all -> MatchGender.unrestricted
        MatchGenderType.male -> MatchGender.male
        MatchGenderType.female -> MatchGender.female
        MatchGenderType.mixed -> MatchGender.mixed
    }

    // Returns null when either the user or the level value is missing, and the view state then
    // gets no owner info. The range text is empty when there is no competitive range info;
    // otherwise it reads, for example, "2 - 4" for levels 2 and 4.
    private fun buildOwnerInfo(): MatchOwnerInfo? {
        val user = interactor.getUser() ?: return null
        val decimal = interactor.getLevelValue() ?: return null

        val minMaxInfo = interactor.findRangeInfo(MatchCompetitionMode.competitive)
        val minMaxString = if (minMaxInfo == null) {
            ""
        } else {
            "${minMaxInfo.minLevel} - ${minMaxInfo.maxLevel}"
        }

        return MatchOwnerInfo(
            user.id.value,
            user.fullName,
            user.picture,
            decimal.toDouble(),
            minMaxString
        )
    }

    override fun performAction(action: MatchConfigureViewAction, results: (MatchConfigureActionResult) -> Unit) {
        // Each handled action produces exactly one result, and any other action is ignored without
        // updating the state.
        when (action) {
            is MatchConfigureViewAction.onAppear -> results(MatchConfigureActionResult.onInfoUpdated)

            is MatchConfigureViewAction.onChangeType -> results(MatchConfigureActionResult.onTypeChanged(action.type))

            is MatchConfigureViewAction.onChangeLevelSlider -> results(MatchConfigureActionResult.onLevelSliderChanged(action.minLevel, action.maxLevel))

            is MatchConfigureViewAction.onChangeGender -> results(MatchConfigureActionResult.onGenderChanged(action.gender))

            is MatchConfigureViewAction.onConfirm -> results(MatchConfigureActionResult.onDismiss)
            else -> Unit
        }

    }

    override fun reduce(currentViewState: MatchConfigureMVIViewState, result: MatchConfigureActionResult): MatchConfigureMVIViewState {

        return when (result) {
            is MatchConfigureActionResult.onTypeChanged -> {
                // Changing the type keeps the current minimum and maximum levels.
                selectedCompetition = selectedCompetition.copy(type = result.type)
                currentViewState.copy(competitionTypeSelected = selectedCompetition)
            }

            is MatchConfigureActionResult.onLevelSliderChanged -> {
                // The slider replaces both bounds together and keeps the current type.
                selectedCompetition = selectedCompetition.copy(
                    minLevel = result.minLevel,
                    maxLevel = result.maxLevel
                )
                currentViewState.copy(competitionTypeSelected = selectedCompetition)
            }

            is MatchConfigureActionResult.onGenderChanged -> {
                // Gender lives only in the view state, which is why onDismiss reads it from
                // currentViewState.
                currentViewState.copy(genderSelected = result.gender)
            }

            is MatchConfigureActionResult.onInfoUpdated -> currentViewState.copy(
                ownerInfo = buildOwnerInfo(),
                genderInfo = useCase.genderInfo
            )

            is MatchConfigureActionResult.onDismiss -> {
                val type = buildTypeOfMatch(selectedCompetition)
                // This is null when no gender has been selected, and the configuration then
                // carries no gender.
                val gender = currentViewState
                    .genderSelected
                    ?.toMatchGender()

                val matchConfiguration = MatchConfigurationItem(type, gender)
                // The callback runs as a side effect inside reduce, and the unchanged state is
                // returned.
                callback(matchConfiguration)
                currentViewState
            }
        }
    }
}

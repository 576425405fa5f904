package com.gardator.modules.onboarding.presenter

import com.dalsatia.model.config.Sport
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelStatus
import com.dalsatia.model.people.User
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevelConfiguration
import com.gardator.common_utils.extension.anemone.iconResourceOrNull
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingSummaryView
import com.gardator.modules.onboarding.view.OnboardingSummaryState
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.utils.Context

class OnboardingSummaryPresenter(
    private val stateMachine: OnboardingStateMachine,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val userService: IUserService
) : Presenter<IOnboardingSummaryView>() {

    private val sport: Sport?
        get() = this.configurationService.defaultSport
    /**
     * The first of the user's levels whose sport id equals the default sport's id. Null when there
     * are no levels or none match.
     */
    private val sportLevel: Level?
        get() = levelService.userLevels?.find { it.sportId == this.sport?.id }
    private val currentUser: User?
        get() = this.userService.user.value
    private val levelText: String
        get() {
            val level = this.sportLevel ?: return Context.getString2(R.string.I)
            val levelConfiguration = this.levelService.findLevelConfiguration(level.sportId)
            // Null when the sport has no level configuration or no description is found, which
            // sends the code to the numeric fallback below.
            val selectedDescription = levelConfiguration?.findClosestDescription(level.levelValue)

            // For example, a pending level with a matching description shows that description's
            // title, while a level with any other status, or a pending one without a description,
            // shows its value formatted into string J.
            return if (level.status == LevelStatus.pending && selectedDescription != null) {
                selectedDescription.title
            } else {
                Context.getFormattedString(R.string.J, level.levelValue.toPlainString())
            }
        }

    override fun onResume() {
        super.onResume()
        updateView()
    }

    fun onContinue() {
        stateMachine.completeOnboarding()
    }

    fun updateView() {
        this.view?.showSummary(
            OnboardingSummaryState(
                userId = this.currentUser?.id?.description,
                picture = this.currentUser?.picture,
                name = this.currentUser?.fullName.orEmpty(),
                countryCode = this.currentUser?.countryCode,
                sportIcon = this.sport?.iconResourceOrNull,
                sportName = this.sport?.name,
                level = this.levelText

            )
        )
    }
}

/*
 * Drives a level preview screen: once the view is created it shows the user's level, and its two
 * actions either close the screen or submit the selected level as confirmed. Confirming sends
 * selectedLevel, levelMethod and the answer ids to levelService for userLevel.id, and on success
 * opens the confirmation screen from the coordinator with completeCallback passed along. Both
 * actions also send an app event with the sport id and userLevel.levelValue.
 */
package com.gardator.modules.level.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.level.LevelMethod
import com.dalsatia.model.level.LevelStatus
import com.dalsatia.service.ILevelService
import com.dalsatia.service.request.UserLevelCreateRequest
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.level.coordinator.ILevelCoordinator
import com.gardator.modules.level.view.ILevelingPreviewView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.math.BigDecimal

class LevelingPreviewPresenter(
    val levelConfiguration: LevelConfiguration,
    val levelMethod: LevelMethod,
    val levelQuestionAnswerIds: List<Id>,
    val selectedLevel: BigDecimal,
    val userLevel: Level,
    val coordinator: ILevelCoordinator,
    val appEventManager: IAppEventManager,
    val navigationManager: INavigationManager,
    val levelService: ILevelService,
    val completeCallback: (() -> Unit)?
) : Presenter<ILevelingPreviewView>() {

    override fun viewCreated() {
        super.viewCreated()
        updateView()
    }

    /* Coordination */
    fun navigateBack() {
        view?.let { navigationManager.dismiss(it, true) }
        appEventManager.sendEvent(AppEvent.levelPreviewReset(userLevel.sportId, userLevel.levelValue))
    }

    fun confirmLevel() {
        val request = UserLevelCreateRequest(
            sportId = userLevel.sportId,
            levelStatus = LevelStatus.confirmed,
            method = levelMethod,
            levelValue = selectedLevel,
            levelQuestionAnswerIds = levelQuestionAnswerIds
        )

        view?.setLoading(true)
        // Loading is cleared in always, so it resets whether the update succeeds or fails; only a
        // fulfilled update moves on to the confirmation screen.
        levelService.updateUserLevel(userLevel.id, request).onFulfilled {
            navigationManager.show(coordinator.levelingConfirmationIntent(levelConfiguration, userLevel, completeCallback))
        }.always {
            view?.setLoading(false)
        }
        // This runs right after the request starts, not when it completes, so the event is sent
        // even if the update later fails.
        appEventManager.sendEvent(AppEvent.levelPreviewConfirm(userLevel.sportId, userLevel.levelValue))
    }

    /* Helpers */
    fun updateView() {
        // toPlainString avoids scientific notation, so a value of 1E+1 is shown as 10.
        view?.setLevel(userLevel.levelValue.toPlainString())
    }
}

/*
 * Presenter for the form where a user picks a level for one sport. On creation it fetches that
 * sport's level configuration and keeps the first leveling method whose type is flowForm or form.
 * If there is no such method, or the fetch fails, the screen closes and shows an error. The chosen
 * level starts as the first description and follows the list selection. On save, a method with
 * questions leads to a questionnaire screen. A method without questions creates or updates the
 * user's level as pending and then opens a preview of the returned level. The supplied callback,
 * or a dismiss of this form, is passed on as the completion.
 */
package com.gardator.modules.level.presenter

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.level.LevelDescription
import com.dalsatia.model.level.LevelMethod
import com.dalsatia.model.level.LevelMethodType
import com.dalsatia.model.level.LevelStatus
import com.dalsatia.service.ILevelService
import com.dalsatia.service.userLevelFor
import com.dalsatia.service.request.UserLevelCreateRequest
import com.gardator.R
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.level.coordinator.ILevelCoordinator
import com.gardator.modules.level.model.LevelItem
import com.gardator.modules.level.view.ILevelingFormView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.utils.Context

class LevelingFormPresenter(val sportId: SportId,
                            val coordinator: ILevelCoordinator,
                            val appEventManager: IAppEventManager,
                            val messageBarManager: IMessageBarManager,
                            val navigationManager: INavigationManager,
                            val outgoingManager: IOutgoingManager,
                            val levelService: ILevelService,
                            val onboarding: Boolean,
                            val completeCallback: (() -> Unit)?) : Presenter<ILevelingFormView>() {

    // region properties

    var selectedLevel: LevelDescription? = null
    var levelConfiguration: LevelConfiguration? = null
    var formLevelMethod: LevelMethod? = null

    /**
     * Recomputed on every read from the level service. It is null until a configuration has
     * loaded, and it decides whether saving updates or creates a level.
     */
    val previousUserLevel: Level?
        get() {
            val levelConfiguration = this.levelConfiguration ?: return null
            return levelService.userLevelFor(levelConfiguration.sportId, false)
        }

    // endregion

    // region lifecycle

    override fun viewCreated() {
        super.viewCreated()

        // The fetch runs asynchronously, so both events are sent whatever its outcome.
        loadLevelingConfiguration()

        appEventManager.sendEvent(AppEvent.levelFormStarted(sportId, onboarding))
        appEventManager.sendEvent(AppEvent.levelFormStartLevelingFlow())
    }

    // endregion

    // region internal API

    fun loadLevelingConfiguration() {
        view?.setLoading(true)
        levelService.fetchConfiguration(sportId)
                .onFulfilled { loadedConfiguration ->
                    val method = loadedConfiguration.levelingMethods?.find { it.type == LevelMethodType.flowForm || it.type == LevelMethodType.form }
                    // For example, if the only methods are of other types, find returns null, so
                    // the form closes and shows the leveling-method error instead of rendering.
                    if (loadedConfiguration.levelingMethods == null || method == null) {
                        view?.let { navigationManager.dismiss(it) }
                        messageBarManager.showError(Context.getString2(R.string.leveling_form_leveling_method_error_message))
                    } else {
                        // Both fields are set before updateView, which returns early without a
                        // configuration.
                        formLevelMethod = method
                        levelConfiguration = loadedConfiguration
                        updateView()
                    }
                }
                .fail { error ->
                    view?.let { navigationManager.dismiss(it) }
                    // The fetch error is shown after the same dismiss as the missing-method case.
                    messageBarManager.showError(error)
                }
                .always {
                    // The loading flag set at the start is cleared in the always handler.
                    view?.setLoading(false)
                }
    }

    private fun setUserLevelPromise(userLevelRequest: UserLevelCreateRequest): Promise<Level> {
        val previousUserLevel = this.previousUserLevel

        // An existing level for the sport is updated by its id, and otherwise a new level is
        // created from the same request.
        return if (previousUserLevel != null) {
            levelService.updateUserLevel(previousUserLevel.id, userLevelRequest)
        } else {
            levelService.createUserLevel(userLevelRequest)
        }
    }

    // endregion

    // region events

    fun changedSelectedLevelItem(levelItem: LevelItem) {
        // Items whose data is not a LevelDescription leave the selection unchanged.
        val description = levelItem.data as? LevelDescription
        val levelConfiguration = this.levelConfiguration ?: return
        if (description != null) {
            // The description is looked up again in the loaded configuration by levelValue. If
            // none matches, the previous selection stays and no input-change event is sent.
            selectedLevel = levelConfiguration.levelDescriptions.firstOrNull { it.levelValue == description.levelValue } ?: return

            appEventManager.sendEvent(AppEvent.levelFormInputChange(sportId, description.levelValue))
        }
    }

    /**
     * Saving needs a selection, a configuration and a method, and returns silently, without the
     * submit event, if any is missing.
     */
    fun saveLevel() {
        val selectedLevel = this.selectedLevel ?: return
        val levelConfiguration = this.levelConfiguration ?: return
        val formLevelMethod = formLevelMethod ?: return

        // Without a supplied callback, completion just dismisses this form.
        val completion = completeCallback ?: {
            view?.let { navigationManager.dismiss(it) }
        }

        // With questions, nothing is saved here, and the questionnaire gets the chosen level value
        // to continue from.
        if (formLevelMethod.questions != null) {
            val intent = coordinator.levelingFormQuestionnaireIntent(levelConfiguration, formLevelMethod, selectedLevel.levelValue, completion)
            navigationManager.show(intent, NavigationAnimation.push)
        } else {
            // Without questions, the level is saved straight away as pending with an empty list.
            val userLevelRequest = UserLevelCreateRequest(levelConfiguration.sportId,
                    LevelStatus.pending,
                    formLevelMethod,
                    selectedLevel.levelValue,
                    listOf())

            view?.setLoading(true)
            // The preview opens only after the save succeeds, with the saved level. A failure
            // shows the error and stays on the form.
            setUserLevelPromise(userLevelRequest).onFulfilled { level ->
                val intent = coordinator.levelingPreviewIntent(levelConfiguration, formLevelMethod, listOf(), selectedLevel.levelValue, level, completion)
                navigationManager.show(intent)
            }.fail { error ->
                messageBarManager.showError(error)
            }.always {
                view?.setLoading(false)
            }
        }

        // This event is sent as soon as the save or navigation starts, before any save result
        // arrives.
        appEventManager.sendEvent(AppEvent.levelFormSubmit(sportId, selectedLevel.levelValue))
    }

    // endregion

    // region helpers

    fun updateView() {

        val levelConfiguration = this.levelConfiguration ?: return

        val levels = levelConfiguration.levelDescriptions.map(::mapLevelDescriptionToLevelItem)
        // An existing selection is kept. Otherwise the first description is used, and an empty
        // description list leaves the view untouched.
        val selectedLevel = selectedLevel ?: levelConfiguration.levelDescriptions.firstOrNull() ?: return

        // Storing the fallback lets saveLevel work even if the user never changes the selection.
        this.selectedLevel = selectedLevel

        view?.apply {
            levelValues(levels, mapLevelDescriptionToLevelItem(selectedLevel))
        }
    }

    private fun mapLevelDescriptionToLevelItem(levelDescription: LevelDescription): LevelItem {
        // The description itself is carried as the item's data, which is what
        // changedSelectedLevelItem casts back.
        return LevelItem(levelDescription, levelDescription.title, levelDescription.description)
    }

    // endregion
}

/*
 * Presenter for the screen that confirms a user's level and asks for a gender when the user has
 * none. When the view is created it fills in the level figures and the gender choices once. Each
 * time the view is presented it sets the status from the user's current gender. updateGender saves
 * a changed gender and then refreshes that status. dismiss closes the screen, runs the optional
 * callback and sends an analytics event.
 */
package com.gardator.modules.level.presenter

import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.people.Gender
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.level.model.LevelingConfirmationStatus
import com.gardator.modules.level.view.ILevelingConfirmationView
import com.gardator.modules.profile.model.localizedValue
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class LevelingConfirmationPresenter(val levelConfiguration: LevelConfiguration,
                                    val userLevel: Level,
                                    val appEventManager: IAppEventManager,
                                    val navigationManager: INavigationManager,
                                    val configurationService: IConfigurationService,
                                    val userService: IUserService,
                                    val completeCallback: (() -> Unit)?)
    : Presenter<ILevelingConfirmationView>() {

    // region handlers

    override fun viewCreated() {
        super.viewCreated()

        // The level display and gender choices are built only here, so they reflect the user as
        // loaded at creation.
        configureView()
    }

    override fun viewPresented() {
        super.viewPresented()

        // The status is recomputed on every presentation, so a gender set elsewhere is picked up
        // when the screen returns.
        updateViewStatus()
    }

    // endregion

    // region events

    fun updateGender(stringValue: String?) {
        // The incoming text is matched against each Gender's localized label, and text that
        // matches none is ignored.
        val gender = Gender.all.firstOrNull { it.localizedValue() == stringValue } ?: run {
            return
        }

        // No update request is sent when the chosen gender equals the stored one.
        if (gender == userService.getUser().value?.gender) {
            return
        }

        val userRequest = UserUpdateRequest().withGender(gender)

        // Only a successful update refreshes the status, and a failed one leaves it unchanged.
        userService.updateUser(userRequest).onFulfilled { _ ->
            updateViewStatus()
        }
    }

    fun dismiss() {
        val view = view ?: return

        // The screen is dismissed before the callback runs, and the event reads the gender as it
        // stands at dismissal.
        navigationManager.dismiss(view, true)

        completeCallback?.invoke()

        appEventManager.sendEvent(
                AppEvent.levelConfirmationDismiss(userLevel.sportId,
                        userLevel.levelValue,
                        userService.getUser().value?.gender))
    }

    // endregion

    // region helpers

    private fun configureView() {
        val configuration = configurationService.getConfiguration()
        val sportConfiguration = configuration?.configurationForSport(userLevel.sportId)
        val userGender = userService.getUser().value?.gender
        view?.apply {
            setLevel(userLevel.levelValue.toPlainString(),
                    levelConfiguration.progressForValue(userLevel.levelValue),
                    sportConfiguration?.name ?: userLevel.sportId.value,
                    levelConfiguration.discreteDescriptionForValue(userLevel.levelValue))
        }
        view?.apply {
            // Choices are offered only when the gender is missing or hidden. For a known gender,
            // null options are passed along with that gender's label.
            val options = if (userGender == null || userGender == Gender.hidden) Gender.all.map { it.localizedValue() } else null
            val localizedGender = userGender?.localizedValue()
            setGenderOptions(options, localizedGender)
        }
    }

    private fun updateViewStatus() {
        // Only a null gender requires input, so a hidden gender counts as complete here even
        // though configureView still offers choices for it.
        if (userService.getUser().value?.gender == null) {
            view?.setStatus(LevelingConfirmationStatus.requiresGender)
        } else {
            view?.setStatus(LevelingConfirmationStatus.complete)
        }
    }

    // endregion
}

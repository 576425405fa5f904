/*
 * Presents the onboarding profile review: the user's name and photo, plus a picker of padel and
 * tennis sports showing each sport's level text. Selecting a sport writes it to the configuration
 * service's default sport, which every later read of selectedSport picks up. next() first checks
 * the photo requirement, which is waived while an upload is in flight. When enabled, it then
 * requires a confirmed level for the selected sport, launching the leveling flow otherwise. Only
 * then does it mark the profile reviewed and post a reviewed event.
 */
package com.gardator.modules.onboarding.presenter

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.LevelStatus
import com.dalsatia.model.people.User
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.dalsatia.service.configurationFor
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.common_utils.extension.anemone.iconWhite
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.coordinator.OnboardingIntentProvider
import com.gardator.modules.onboarding.event.OnboardingEvent
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingProfileView
import com.gardator.modules.onboarding.view.OnboardingProfileSport
import com.gardator.modules.onboarding.view.OnboardingProfileState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class OnboardingProfilePresenter(
    private val stateMachine: OnboardingStateMachine,
    private val intentProvider: OnboardingIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val userService: IUserService,
    private val onboardingMandatoryLevelEnabled: Boolean,
    val onboardingPhotoRequiredEnabled: Boolean,
) : Presenter<IOnboardingProfileView>() {

    private val user: User? get() = userService.user.value
    /**
     * Computed on each access from the current configuration, keeping only padel and tennis; a
     * missing configuration yields an empty list.
     */
    private val sports get() = configurationService.configuration?.sports?.filter { it.id == SportId.PADEL || it.id == SportId.TENNIS } ?: listOf()
    private val levels get() = levelService.userLevels ?: listOf()
    private val selectedSport get() = configurationService.defaultSport

    /**
     * Set while a picture upload is pending so next() does not reject a missing photo that is
     * already being uploaded; it is reset in always(), whether the upload succeeds or fails.
     */
    private var uploadingPicture = false

    // region lifecycle

    override fun viewPresented() {
        super.viewPresented()
        updateView()
    }

    // endregion lifecycle

    // region user events

    fun failedToRequestPhoto() {
        messageBarManager.showError(Context.getString2(R.string.image_picker_decode_error))
    }

    fun changePicture(picture: ByteArray) {
        val request = UserUpdateRequest()
            .withPicture(picture)
        // The view is not refreshed here; it only sees the change once the update settles and
        // updateView runs.
        uploadingPicture = true
        userService.updateUser(request).always {
            uploadingPicture = false
            updateView()
        }
    }

    fun changeSelectedSport(sportItem: OnboardingProfileSport) {
        sportItem.let {
            // Matches the picker item back to a configured sport by its raw id value; an unknown
            // id gives null, which manageSelected ignores.
            val newSelection = sports.find { sport -> sport.id.value == it.id }
            manageSelected(newSelection)
        }
    }

    fun manageSelected(sport: Sport?) {
        val s = sport ?: return
        configurationService.defaultSport = s
        updateView()
    }

    fun startLeveling(sportItem: OnboardingProfileSport) {
        val sportId = SportId(sportItem.id)
        val level = levels.firstOrNull { it.sportId == sportId }

        // A confirmed level needs no leveling, while a pending or missing level goes on to the
        // leveling flow.
        if (level?.status == LevelStatus.confirmed) return

        val view = view ?: return
        // The completion closure dismisses back to this presenter's view; if the provider returns
        // a null intent, nothing is shown.
        val intent = intentProvider.startLeveling(sportId) {
            navigationManager.dismissTo(view)
        } ?: return
        navigationManager.show(intent)
    }

    fun next() {
        if (user?.picture == null && !uploadingPicture && onboardingPhotoRequiredEnabled) {
            appEventManager.post(OnboardingEvent.onboardingStepError(OnboardingStateMachine.State.reviewProfile, "Missing Photo"))
            return
        }

        // Without a default sport, next does nothing and posts no error event.
        val selectedSport = selectedSport ?: return

        if (onboardingMandatoryLevelEnabled) {
            val level = levels.firstOrNull { it.sportId == selectedSport.id }

            if (level?.status != LevelStatus.confirmed) {
                // Sends the user to leveling instead of advancing; next has to be called again
                // after leveling to move on.
                return startLeveling(selectedSport.mapSport())
            }
        }

        nextProfileReviewed(selectedSport)
    }

    fun nextProfileReviewed(selectedSport: Sport) {
        // The state machine is advanced before the user check, so a null user still moves on, just
        // without the event.
        stateMachine.isProfileReviewed()

        val user = user ?: return
        val level = levels.firstOrNull { it.sportId == selectedSport.id }

        appEventManager.post(OnboardingEvent.onboardingProfileReviewed(user, level, selectedSport))
    }

    // endregion user events

    // region pt view state

    private fun updateView() {
        val socialPicker = sports.map { it.mapSport() }
        // True whenever any default sport exists, independent of which picker item is marked
        // selected.
        val isSelected = selectedSport?.id != null
        val state =
            OnboardingProfileState(user?.fullName?.wordWrapping(6) ?: "", user?.picture, socialPicker, isSelected, onboardingMandatoryLevelEnabled)
        view?.setState(state)
    }

    private fun Sport.mapSport(): OnboardingProfileSport {
        val isSelected = selectedSport?.id == this.id
        return OnboardingProfileSport(
            id = this.id.value,
            title = name,
            icon = this.iconWhite(),
            selected = isSelected,
            level = mapLevel(this)
        )
    }

    private fun mapLevel(sport: Sport): String? {
        // Returns null when the user has no level for this sport, so the item shows no level text.
        val level = levels.firstOrNull { it.sportId == sport.id } ?: return null
        val configuration = levelService.configurationFor(sport.id)
        val description = configuration?.descriptionForValue(level.levelValue)

        // A pending level shows the configured description title for its value when one exists. A
        // confirmed level, or a pending one without a description, shows the numeric value through
        // toPlainString, so no exponent notation appears.
        return if (level.status == LevelStatus.pending && description != null) {
            description.title
        } else {
            Context.getFormattedString(R.string.onboarding_profile_level_value, level.levelValue.toPlainString())
        }
    }

    // endregion pt view state
}

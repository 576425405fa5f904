/*
 * Drives the avatar step of onboarding. View actions arrive in performAction, which either hands
 * control to the onboarding state machine or uploads a picture through the user service and feeds
 * the results to reduce. reduce changes only the user field, so greeting and subtitle keep their
 * construction-time values. Failures from building the request or from the update call come back
 * as an error action, which reports the exception and replaces the loading placeholder with the
 * service's current user.
 */
package com.gardator.modules.onboarding.avatarSelection.presenter

import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.common_utils.extension.readFileBytes
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionActionResult
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionUser
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionViewAction
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionViewState
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context

import java.io.File

/**
 * The initial state reads userService.user.value once. toUser and createGreeting turn a null user
 * or name into an empty string instead of failing.
 */
internal class OnboardingAvatarSelectionPresenter(
    private val userService: IUserService,
    private val messageBarManager: IMessageBarManager,
    private val stateMachine: OnboardingStateMachine
) : MVIPresenter<
        OnboardingAvatarSelectionViewState,
        OnboardingAvatarSelectionViewAction,
        OnboardingAvatarSelectionActionResult>(
    OnboardingAvatarSelectionViewState(
        user = toUser(userService.user.value),
        greeting = userService.user.value.let(::createGreeting),
        subtitle = Context.getString2(R.string.onboarding_avatar_selection_subtitle)
    )
) {
    override fun performAction(
        action: OnboardingAvatarSelectionViewAction,
        results: (OnboardingAvatarSelectionActionResult) -> Unit
    ) {
        // Skip and complete differ only in the argument passed to skipAvatar. Neither emits a
        // result, so the view state stays as it is.
        when (action) {
            is OnboardingAvatarSelectionViewAction.uploadAvatar -> uploadAvatar(action.file, results)
            is OnboardingAvatarSelectionViewAction.error -> {
                showError(action.error)
                // Emitting loaded here clears the loading placeholder set at the start of an
                // upload.
                results(OnboardingAvatarSelectionActionResult.loaded(
                    user = toUser(userService.user.value)
                ))
            }
            is OnboardingAvatarSelectionViewAction.skipAvatar -> stateMachine.skipAvatar(true)
            is OnboardingAvatarSelectionViewAction.completeOnboarding -> stateMachine.skipAvatar()
        }
    }

    private fun uploadAvatar(
        file: File?,
        results: (OnboardingAvatarSelectionActionResult) -> Unit
    ) {
        // Loading is emitted before the file is read, so the placeholder shows until a loaded
        // result arrives.
        results.also { it(OnboardingAvatarSelectionActionResult.isLoading) }
        // A null file gives null bytes, which are still passed to withPicture.
        val avatarBytes = file?.readFileBytes()

        UserUpdateRequest()
            .let { updateRequest ->
                try {
                    // If withPicture throws, the error is dispatched and the request without a
                    // picture is passed on, so updateUser still runs.
                    updateRequest.withPicture(avatarBytes)
                } catch (exception: Exception) {
                    dispatch(OnboardingAvatarSelectionViewAction.error(exception))
                    updateRequest
                }
            }
            .run(userService::updateUser)
            .onFulfilled{ results(OnboardingAvatarSelectionActionResult.loaded(toUser(it))) }
            .fail{ dispatch(OnboardingAvatarSelectionViewAction.error(it)) }
    }

    override fun reduce(
        currentViewState: OnboardingAvatarSelectionViewState,
        result: OnboardingAvatarSelectionActionResult
    ): OnboardingAvatarSelectionViewState {
        // isLoading swaps the user for the placeholder. loaded rebuilds the user from the result's
        // name and picture and leaves greeting and subtitle untouched.
        return when (result) {
            is OnboardingAvatarSelectionActionResult.isLoading ->
                currentViewState.copy(user = OnboardingAvatarSelectionUser.loading)

            is OnboardingAvatarSelectionActionResult.loaded ->
                currentViewState.copy(
                    user = OnboardingAvatarSelectionUser.loaded(
                        fullName = result.user.fullName,
                        picture = result.user.picture
                    )
                )
        }
    }

    private fun showError(exception: Exception) = messageBarManager.reportError(exception)
}

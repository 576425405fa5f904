/*
 * Carries out the navigation side of edit-profile actions: onAction maps chosen view actions to
 * screens, dialogs, bottom menus or message bars through the injected managers and intent
 * providers. Some flows feed results back into the same presenter by dispatching new actions: the
 * discard button dispatches dismiss, and the address picker dispatches locationSelected with
 * either the picked address or an inaccurate-location error. The gender menu instead reports its
 * choice through the onSelect callback carried on the action itself. navigationId and cachedUser
 * are fixed at construction, and without a cached user the interests screen is never opened.
 */
package com.gardator.modules.profile.menu.editProfile

import com.dalsatia.model.generic.formatAddress
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.ProfileMenuIntentProvider
import com.gardator.modules.profile.model.toLocalizedString
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class ProfileMenuEditProfileNavMiddleware(
    private val navigationId: String,
    private val cachedUser: User?,
    private val externalIntentProvider: ProfileMenuIntentProvider.External,
    private val internalIntentProvider: ProfileMenuIntentProvider.Internal,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
): MVIMiddleware<ProfileMenuEditProfileViewState, ProfileMenuEditProfileViewAction, ProfileMenuEditProfileActionResult>() {

    /**
     * Builds the three gender choices in fixed order male, female, hidden; each item's callback
     * passes its own Gender to the given callback, and a null callback makes every tap do nothing.
     */
    private fun buildGenderMenu(
        callback: ((Gender) -> Unit)?
    ) = listOf<IBottomMenuItem>(
        ProfileGenderBottomMenuItem(
            gender = ProfileGenderBottomMenuType.male,
            title = Gender.male.toLocalizedString(),
            data = Gender.male,
            callback = { callback?.invoke(Gender.male) }
        ),
        ProfileGenderBottomMenuItem(
            gender = ProfileGenderBottomMenuType.female,
            title = Gender.female.toLocalizedString(),
            data = Gender.female,
            callback = { callback?.invoke(Gender.female) }
        ),
        ProfileGenderBottomMenuItem(
            gender = ProfileGenderBottomMenuType.hidden,
            title = Gender.hidden.toLocalizedString(),
            data = Gender.hidden,
            callback = { callback?.invoke(Gender.hidden) }
        )
    )

    /**
     * The picked address is not returned; it reaches the screen only as a locationSelected action
     * dispatched on the presenter when the picker calls back.
     */
    private fun openLocationFinder(presenter: MVIPresenter<ProfileMenuEditProfileViewState, ProfileMenuEditProfileViewAction, ProfileMenuEditProfileActionResult>) {
        externalIntentProvider.openAddressPicker(resolvedAddress = true) { _, address, _ ->
            // An address that formats to a blank string is reported as inaccurate
            address.formatAddress()
                .takeIf { it.isNotBlank() }
                ?.let {
                    // For example, an address whose formatted text is non-blank is wrapped whole
                    // into the location state, not the formatted string.
                    presenter.dispatch(
                        ProfileMenuEditProfileViewAction.locationSelected(
                            ProfileEditLocationViewState(address)
                        )
                    )
                }
                ?: run {
                    // The state carries no location alongside the error, so a bad pick yields an
                    // error state with no address.
                    presenter.dispatch(
                        ProfileMenuEditProfileViewAction.locationSelected(
                            ProfileEditLocationViewState(
                                userLocation = null,
                                locationError = LocationError.inaccurateLocation
                            )
                        )
                    )
                }
        }?.let {
            // If openAddressPicker returns no intent, nothing is shown.
            navigationManager.show(
                navigationIntent = it,
                animation = NavigationAnimation.modal
            )
        }
    }

    override fun onAction(action: ProfileMenuEditProfileViewAction, presenter: MVIPresenter<ProfileMenuEditProfileViewState, ProfileMenuEditProfileViewAction, ProfileMenuEditProfileActionResult>) {
        when (action) {
            is ProfileMenuEditProfileViewAction.dismiss -> {
                // Only the screen registered under this middleware's navigationId is closed.
                navigationManager.dismissById(navigationId, animated = true)
            }
            is ProfileMenuEditProfileViewAction.showDiscardDialog -> {
                // Discard is wired as the negative action and cancel as the positive one; cancel
                // has no handler of its own, and withCancelable lets the dialog be dismissed
                // without choosing either.
                navigationManager.showDialog(
                    intent = DialogIntent()
                        .withCancelable()
                        .withTitle(Context.getString2(R.string.discard_dialog_title))
                        .withMessage(Context.getString2(R.string.discard_dialog_message))
                        .withNegativeAction(Context.getString2(R.string.discard_dialog_discard)) {
                            // Going back through the presenter reuses the dismiss branch above
                            // instead of calling the navigation manager directly.
                            presenter.dispatch(ProfileMenuEditProfileViewAction.dismiss)
                        }
                        .withPositiveAction(Context.getString2(R.string.discard_dialog_cancel)),
                    animation = DialogAnimation.standard
                )
            }
            is ProfileMenuEditProfileViewAction.openGenderSelector -> {
                navigationManager.show(
                    animation = NavigationAnimation.present,
                    navigationIntent = internalIntentProvider.profileMenuItems(
                        items = buildGenderMenu {
                            // The chosen gender goes to the action's own callback, not back
                            // through the presenter.
                            action.onSelect(it)
                        }
                    )
                )
            }
            is ProfileMenuEditProfileViewAction.openLocationFinder -> {
                openLocationFinder(presenter)
            }
            is ProfileMenuEditProfileViewAction.openEditSportPreferences -> {
                navigationManager.show(
                    navigationIntent = internalIntentProvider.editPlayerPreferences(null),
                    animation = NavigationAnimation.push
                )
            }
            is ProfileMenuEditProfileViewAction.openEditInterests -> {
                // With no cached user, or when openUserMenu yields no intent, this action does
                // nothing.
                cachedUser?.let {
                    externalIntentProvider.openUserMenu(it)?.also {
                        navigationManager.show(
                            navigationIntent = it,
                            animation = NavigationAnimation.push
                        )
                    }
                }
            }
            is ProfileMenuEditProfileViewAction.openEditPassword -> {
                navigationManager.show(
                    navigationIntent = internalIntentProvider.profileChangePassword(),
                    animation = NavigationAnimation.push
                )
            }
            is ProfileMenuEditProfileViewAction.showOutcome -> {
                // Success text is looked up as a string here, while the error case passes the
                // shared generic_error resource id straight to the message bar manager.
                when (action.result) {
                    is ProfileUpdateResult.Success -> {
                        messageBarManager.showSuccess(Context.getString2(R.string.profile_update_success))
                    }
                    is ProfileUpdateResult.Error -> {
                        messageBarManager.showError(com.gardator.common_utils.R.string.generic_error)
                    }
                }
            }
            else -> {}
        }
    }
}

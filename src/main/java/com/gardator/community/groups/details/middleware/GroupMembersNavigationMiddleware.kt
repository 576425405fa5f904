/*
 * Routes member-screen navigation actions to screens, dialogs and menus through the navigation
 * manager, handling only MembersNavigationAction actions after the base middleware runs. Removing
 * a member is a chain. openMemberMenu shows a bottom menu, and its item dispatches showDialog with
 * a confirmation dialog. The confirm button asks the interactor to remove the member, and on
 * success removeUser and onAppear are dispatched back through the presenter, where the event
 * middleware posts them. The people picker works the same way and feeds the chosen contacts back
 * as an addMembers action.
 */
package com.gardator.community.groups.details.middleware

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.gardator.common_utils.model.AddNewElementBottomItem
import com.gardator.common_utils.model.GroupsMenuBottomItemType
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.R
import com.gardator.community.groups.coordinator.GroupsIntentProvider
import com.gardator.community.groups.details.presenter.GroupMembersPresenter
import com.gardator.community.groups.details.view.members.GroupMembersActionResult
import com.gardator.community.groups.details.view.members.GroupMembersViewAction
import com.gardator.community.groups.details.view.members.GroupMembersViewState
import com.gardator.community.groups.details.view.members.MembersNavigationAction
import com.gardator.community.groups.interactor.IGroupMembersInteractor
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.compose.icons.GardatorIcon
import com.synedor.core.IView
import com.synedor.utils.Context
import com.synedor.utils.getString

/**
 * The action type is fixed to GroupMembersViewAction rather than VA, so concrete
 * GroupMembersViewAction values can be dispatched through the presenter.
 */
class GroupMembersNavigationMiddleware<VS: GroupMembersViewState, VA : GroupMembersViewAction, AR : GroupMembersActionResult>(
    private val view: IView,
    private val internalIntentProvider: GroupsIntentProvider.Internal,
    private val externalIntentProvider: GroupsIntentProvider.External,
    private val interactor: IGroupMembersInteractor,
    private val navigationManager: INavigationManager
) : MVIMiddleware<VS, GroupMembersViewAction, AR>() {

    /**
     * The profile is shown only when the provider returns an intent; a null intent does nothing.
     */
    private fun presentPlayerProfile(user: User){
        (externalIntentProvider.createUserIntent(user, null))?.let {
            navigationManager.show(it, NavigationAnimation.present)
        }
    }

    /**
     * The dialog is handed back to the presenter as a showDialog action instead of being shown
     * directly, so the showDialog branch of onAction builds and displays it.
     */
    private fun showRemoveMemberDialog(presenter: MVIPresenter<VS, GroupMembersViewAction, AR>,
                                       action: MembersNavigationAction,
                                       it: IBottomMenuItem) {
        val dialog = GroupDialog.removeUserConfirmation(
            title = Context.getString2(R.string.j),
            message = Context.getString2(R.string.i),
            buttonLabel = Context.getString2(R.string.k),
        ) {
            // Runs only when the user presses the dialog's positive button.
            confirmRemoveMember(action, presenter)
        }

        presenter.dispatch(GroupMembersViewAction.showDialog(dialog))
    }

    private fun confirmRemoveMember(action: MembersNavigationAction, presenter: MVIPresenter<VS, GroupMembersViewAction, AR>) {
        // The cast assumes the action is openMemberMenu, the only action that leads here; any
        // other type would throw ClassCastException.
        interactor.removeMember(Id((action as GroupMembersViewAction.openMemberMenu).userId))
            .onFulfilled {
                // Runs only if the removal is fulfilled, so a failed removal dispatches nothing.
                onMemberRemoved(presenter, action, it)
            }
    }

    private fun onMemberRemoved(
        presenter: MVIPresenter<VS, GroupMembersViewAction, AR>,
        action: MembersNavigationAction,
        it: Unit
    ) {
        // removeUser makes the event middleware post a removal event, and onAppear then posts the
        // group's member counts again.
        presenter.dispatch(
            GroupMembersViewAction.removeUser((action as GroupMembersViewAction.openMemberMenu).userId)
        )
        presenter.dispatch(GroupMembersViewAction.onAppear)
    }

    override fun onAction(action: GroupMembersViewAction, presenter: MVIPresenter<VS, GroupMembersViewAction, AR>) {
        super.onAction(action, presenter)

        (action as? MembersNavigationAction)?.let { navAction ->
            when (navAction) {
                is GroupMembersViewAction.dismiss -> {
                    navigationManager.dismiss(view)
                }
                is GroupMembersViewAction.gotoPlayerProfile -> {
                    // The User that the interactor call fulfills with is the one whose profile is
                    // presented.
                    interactor.blockMember(Id(navAction.id))
                        .onFulfilled { presentPlayerProfile(it) }
                }
                is GroupMembersViewAction.showDialog -> {
                    // A single builder is used, and each dialog type configures it differently
                    // below.
                    val intent = DialogIntent()
                    // Dialog types other than the two matched here return from onAction without
                    // showing anything.
                    when(val dialog = navAction.dialog){
                        is GroupDialog.membersLimitReached -> {
                            // The limit dialog is cancelable and has only a negative button with
                            // the dialog's label.
                            intent.withCancelable()
                                .withTitle(dialog.title)
                                .withMessage(dialog.message)
                                .withNegativeAction(dialog.buttonLabel)
                        }
                        is GroupDialog.removeUserConfirmation -> {
                            // The confirmation dialog is not cancelable. Its positive button
                            // carries the removal callback, and its negative button takes its
                            // label from a library string.
                            intent.withCancelable(false)
                                .withTitle(dialog.title)
                                .withMessage(dialog.message)
                                .withPositiveAction(dialog.buttonLabel, dialog.action)
                                .withNegativeAction(com.synedor.R.string.b.let { Context.getString2(it)})
                        }
                        else -> return
                    }

                    navigationManager.showDialog(intent, DialogAnimation.standard)
                }
                is GroupMembersViewAction.openPeoplePicker -> {
                    // The callback casts the presenter to GroupMembersPresenter; with any other
                    // presenter type, the selected contacts are dropped.
                    val intent = externalIntentProvider.createContactSelectorIntent(
                        isEmbedded = false,
                        homeContactActionCallback = { contacts ->
                            (presenter as? GroupMembersPresenter)?.dispatch(
                                GroupMembersViewAction.addMembers(contacts)
                            )
                        }
                    )
                    // If no intent is created, the picker is not shown.
                    intent?.let {
                        navigationManager.show(it, NavigationAnimation.present)
                    }
                }
                is GroupMembersViewAction.openMemberMenu -> {
                    // The menu has one item, for removing the member. Its callback captures this
                    // presenter and this action, so the later confirmation knows which user to
                    // remove.
                    val icons = listOf(
                        AddNewElementBottomItem(
                            title = getString(R.string.k),
                            icon = GardatorIcon.interfaceUserRemove24,
                            callback = { showRemoveMemberDialog(presenter, navAction, it) },
                            type = GroupsMenuBottomItemType.kickMember
                        )
                    )

                    val intent = internalIntentProvider.createBottomMenuIntent(icons)
                    // The menu is shown with the floating bottom animation only when an intent is
                    // created.
                    intent?.let {
                        navigationManager.show(it, NavigationAnimation.floatingBottom) }
                }

            }
        }
    }

}

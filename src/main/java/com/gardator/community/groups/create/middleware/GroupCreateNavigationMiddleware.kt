/*
 * Turns create-group view actions into navigation. Closing or going back dismisses the owning
 * view, and proceeding pushes the next step screen. A success action shows a congrats overlay that
 * leads to the new group's details, and the groups-limit error shows a modal dialog. The next step
 * is chosen by the type of the view this middleware was built with, and each step intent gets the
 * same interactor so the entered data follows the flow. Leaving the whole flow goes through
 * dismissById with the first step's route id.
 */
package com.gardator.community.groups.create.middleware

import com.dalsatia.model.groups.GroupId
import com.gardator.common_utils.dialog.presenter.CongratsDialogItem
import com.gardator.common_utils.dialog.presenter.CongratsDialogPresenter
import com.gardator.common_utils.dialog.view.CongratsDialogFragment
import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.R
import com.gardator.community.groups.coordinator.GroupsIntentProvider
import com.gardator.community.groups.create.presenter.GroupCreateStepThirdPresenter
import com.gardator.community.groups.create.view.GroupCreateStepFirstFragment
import com.gardator.community.groups.create.view.GroupCreateStepSecondFragment
import com.gardator.community.groups.create.view.GroupCreateViewAction
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.community.groups.interactor.IGroupCreateInteractor
import com.gardator.mozart.architecture.mvi.ActionResult
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.ViewAction
import com.gardator.mozart.architecture.mvi.ViewState
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.getString

class GroupCreateNavigationMiddleware<VS : ViewState, VA : ViewAction, AR : ActionResult>(
    private val view: IView,
    private val interactor: IGroupCreateInteractor,
    private val internalIntentProvider: GroupsIntentProvider.Internal,
    private val navigationManager: INavigationManager
) : MVIMiddleware<VS, VA, AR>() {

    /**
     * Shows the details screen for the new group first, then dismisses by the first step's route.
     * The tracking event is published only when the presenter is a GroupCreateStepThirdPresenter,
     * and it carries a fixed source label plus the group id.
     */
    private fun openGroupDetails(groupId: String, presenter: MVIPresenter<VS, VA, AR>) {
        navigationManager.show(internalIntentProvider.createDetailsIntent(GroupId(groupId)))
        navigationManager.dismissById(GroupNavigationUtil.stepOneRoute, true)
        (presenter as? GroupCreateStepThirdPresenter)
            ?.publishEvent(
                GroupsEvent.groupDetailsShowed(
                    "Success Dialog",
                    groupId
                )
            )
    }

    override fun onAction(action: VA, presenter: MVIPresenter<VS, VA, AR>) {
        // The base middleware's handling runs before this class's own.
        super.onAction(action, presenter)

        // navigateBack is matched by equality, not by type, so it is a single value. Both actions
        // dismiss only this.view, and action kinds not listed below do nothing here.
        when (action) {
            is GroupCreateViewAction.dismissGroupCreate, GroupCreateViewAction.navigateBack ->
                navigationManager.dismiss(this.view)
            is GroupCreateViewAction.proceedNextStep -> {
                // From a view that is neither of the first two step fragments, the method returns
                // without navigating.
                val navIntent: INavigationIntent = when {
                    this.view is GroupCreateStepFirstFragment ->
                        internalIntentProvider
                            .createStepSecondIntent(interactor)
                    // Both step intents receive the same interactor, so values set on one screen
                    // are still there on the next.
                    this.view is GroupCreateStepSecondFragment ->
                        internalIntentProvider
                            .createStepThirdIntent(interactor)
                    else -> return
                }
                navigationManager.show(navIntent, NavigationAnimation.push)
            }
            is GroupCreateViewAction.showSuccessDialog -> {
                // The dialog has no button, so a tap on its background, its only action, opens the
                // created group and closes the create flow.
                val congratsPresenter =
                    CongratsDialogPresenter(
                        item = CongratsDialogItem(
                            icon = null,
                            title = getString(R.string.s0),
                            subtitle = getString(R.string.r0),
                            content = "",
                            buttonTitle = null
                        ),
                        didTapMainButton = { openGroupDetails(action.groupId, presenter) },
                        didTapBackground = { openGroupDetails(action.groupId, presenter) }
                    )
                // The overlay gets its own CongratsDialogPresenter. The presenter passed to
                // onAction is only captured so openGroupDetails can publish the tracking event.
                navigationManager.show(
                    navigationIntent = MVINavigationIntent(
                        presenter = congratsPresenter,
                        fragment = CongratsDialogFragment()
                    ), animation = NavigationAnimation.noneTransparent
                )
            }
            is GroupCreateViewAction.showErrorDialog -> {
                val dialog = DialogIntent().apply {
                    when (action.dialog) {
                        is GroupDialog.groupsLimitReached ->
                            action.dialog.let {
                                // The dialog cannot be cancelled, and the negative button is the
                                // only action set on it. That button closes the whole create flow
                                // by the first step's route.
                                withCancelable(false)
                                    .withTitle(it.title)
                                    .withMessage(it.message)
                                    .withNegativeAction(it.buttonLabel) {
                                        navigationManager.dismissById(
                                            GroupNavigationUtil.stepOneRoute,
                                            true
                                        )
                                    }
                            }
                        else -> {}
                    }
                }
                // The intent is shown with the standard dialog animation after the when block has
                // filled it in.
                navigationManager.showDialog(dialog, DialogAnimation.standard)
            }
        }
    }
}

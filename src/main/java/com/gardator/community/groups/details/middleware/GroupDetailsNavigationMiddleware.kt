/*
 * Turns navigation-related view actions on the group details screen into screen changes, dialogs,
 * bottom menus and service calls. onAction first passes each action to the base middleware and
 * then handles only NavigationActions. It uses the intent providers to build destinations and the
 * navigation manager to show or dismiss them. Several branches wait for the user, chat thread or
 * ranking promises to be fulfilled before navigating. Menu and dialog callbacks feed new actions
 * back through presenter.dispatch, so a flow such as leaving or reporting the group runs across
 * several onAction calls. The interactor supplies the group, its members and the manager status
 * that decide menu items and dialog text.
 */
package com.gardator.community.groups.details.middleware

import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.groups.GroupRole
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.service.IChatService
import com.dalsatia.service.IGroupsService
import com.dalsatia.service.IRankingService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.dalsatia.service.request.RankingFetchOptions
import com.gardator.common_utils.model.AddNewElementBottomItem
import com.gardator.common_utils.model.GroupsMenuBottomItemType
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.R
import com.gardator.community.groups.coordinator.GroupsIntentProvider
import com.gardator.community.groups.details.model.GroupReportBottomMenuItem
import com.gardator.community.groups.details.model.GroupReportBottomMenuType
import com.gardator.community.groups.details.presenter.GroupDetailsPresenter
import com.gardator.community.groups.details.view.GroupDetailsActionResult
import com.gardator.community.groups.details.view.GroupDetailsViewAction
import com.gardator.community.groups.details.view.GroupDetailsViewState
import com.gardator.community.groups.details.view.NavigationActions
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.community.groups.interactor.GroupDetailsInteractor
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.R as UiR
import com.synedor.compose.icons.GardatorIcon
import com.synedor.core.IView
import com.synedor.utils.Context
import com.synedor.utils.getString

/**
 * The base class is fixed to GroupDetailsViewAction instead of _VA, so onAction receives any group
 * details action and narrows it itself.
 */
class GroupDetailsNavigationMiddleware<
_VS : GroupDetailsViewState,
_VA : GroupDetailsViewAction,
_AR : GroupDetailsActionResult,
>(
    private val groupId: GroupId,
    private val view: IView,
    private val externalIntentProvider: GroupsIntentProvider.External,
    private val internalIntentProvider: GroupsIntentProvider.Internal,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val chatService: IChatService,
    private val groupsService: IGroupsService,
    private val rankingService: IRankingService,
    private val userService: IUserService,
    private val interactor: GroupDetailsInteractor
) : MVIMiddleware<_VS, GroupDetailsViewAction, _AR>() {

    /**
     * Chooses the leave dialog text by checking the cases in order, so a manager who is the only
     * member always gets the last-manager text and never reaches the successor check. leaveAction
     * runs only when the positive button of the resulting dialog is pressed, because the
     * showDialog branch wires it to that button.
     */
    private fun buildLeaveGroupDialog(
        leaveAction: () -> Unit
    ): GroupDialog {
        val (title, message) = when {
            interactor.isCurrentUserManager() && interactor.getMembers().size <= 1 -> {
                getString(R.string.last_manager_title) to getString(R.string.last_manager_description)
            }

            // Counts members whose role is anything other than GroupRole.member. For example, with
            // 4 members where only the current user holds another role, the count is 1, so the
            // dialog asks the user to name a successor first.
            interactor.isCurrentUserManager() && interactor.getMembers().filter { it.role != GroupRole.member }.size <= 1 -> {
                getString(R.string.last_manager_require_successor_title) to getString(R.string.last_manager_require_successor_description)
            }

            else -> {
                getString(R.string.leave_group_dialog_title) to getString(R.string.manage_group_dialog_description)
            }
        }

        return GroupDialog.leaveGroupConfirmation(
            title,
            message,
            getString(R.string.leave_group_action_label),
            leaveAction
        )
    }

    /**
     * Builds the four report reasons in a fixed display order. They all share one callback, so the
     * callback must tell them apart by the selected item's type. Only the "other" reason carries a
     * second, descriptive string.
     */
    private fun buildReportOptions(reportCallback: (IBottomMenuItem) -> Unit): List<GroupReportBottomMenuItem> {
        return listOf(
            GroupReportBottomMenuItem(
                GroupReportBottomMenuType.harassment,
                Context.getString2(R.string.report_reason_harassment),
                callback = reportCallback
            ),
            GroupReportBottomMenuItem(
                GroupReportBottomMenuType.violence,
                Context.getString2(R.string.report_reason_violence),
                callback = reportCallback
            ),
            GroupReportBottomMenuItem(
                GroupReportBottomMenuType.adult,
                Context.getString2(R.string.report_reason_adult),
                callback = reportCallback
            ),
            GroupReportBottomMenuItem(
                GroupReportBottomMenuType.other,
                Context.getString2(R.string.report_reason_other),
                Context.getString2(R.string.report_reason_other_description), callback = reportCallback
            )
        )
    }

    /**
     * Stops without any feedback if there is no signed-in user id or the provider returns no
     * intent for this ranking.
     */
    private fun showRankingDetail(ranking: Ranking) {
        val userId =
            userService.user.value?.id ?: return
        val rankingIntent =
            externalIntentProvider.createRankingIntent(ranking, userId) ?: return
        navigationManager.show(rankingIntent)
    }

    /**
     * Opens the free-text reason screen. The comment typed there goes into the same confirmation
     * dialog as the fixed reasons, always with the "other" type.
     */
    private fun showCommentInput(action: (GroupReportBottomMenuType, String?) -> Unit) {
        internalIntentProvider.createOtherReasonIntent { comment ->
            showReportConfirmation(GroupReportBottomMenuType.other, comment, action)
        }.let(navigationManager::show)
    }

    /**
     * comment stays null for the fixed reasons and only carries text when it comes from the
     * "other" screen.
     */
    private fun showReportConfirmation(
        reportType: GroupReportBottomMenuType,
        comment: String? = null,
        action: (GroupReportBottomMenuType, String?) -> Unit
    ) {
        // The report callback runs only from the positive button. The negative button just closes
        // the dialog, so cancelling sends nothing.
        val alert = DialogIntent()
            .withTitle(R.string.dialog_promotion_title)
            .withMessage(R.string.dialog_promotion_message)
            .withPositiveAction(R.string.report_group_action_label) {
                action(reportType, comment)
            }
            .withNegativeAction(UiR.string.cancel_title)
        navigationManager.showDialog(
            intent = alert,
            animation = DialogAnimation.standard
        )
    }

    override fun onAction(action: GroupDetailsViewAction, presenter: MVIPresenter<_VS, GroupDetailsViewAction, _AR>) {
        super.onAction(action, presenter)
        (action as? NavigationActions)?.let { res ->
            when (res) {
                is GroupDetailsViewAction.navigateBack -> {
                    navigationManager.dismiss(view)
                }
                is GroupDetailsViewAction.showDialog -> {
                    // The builder is created before the dialog type is known. Unrecognised
                    // GroupDialog variants leave the branch through the return below, and no
                    // dialog is shown.
                    val dialog = DialogIntent()
                    when (val dlgType = res.dialog) {
                        is GroupDialog.membersLimitReached -> {
                            // The members-limit dialog can be dismissed freely and has only a
                            // negative button, which acts as an acknowledgement.
                            dialog
                                .withCancelable()
                                .withTitle(dlgType.title)
                                .withMessage(dlgType.message)
                                .withNegativeAction(dlgType.buttonLabel)
                        }

                        is GroupDialog.leaveGroupConfirmation -> {
                            // The leave confirmation cannot be dismissed by tapping outside, so
                            // the user must choose leave or cancel. The positive button runs the
                            // action built by buildLeaveGroupDialog.
                            dialog
                                .withCancelable(false)
                                .withTitle(dlgType.title)
                                .withMessage(dlgType.message)
                                .withPositiveAction(dlgType.buttonLabel, dlgType.action)
                                .withNegativeAction(Context.getString2(UiR.string.cancel_title))
                        }

                        else -> return
                    }
                    navigationManager.showDialog(dialog, DialogAnimation.standard)
                }
                is GroupDetailsViewAction.gotoPlayerProfile -> {
                    // Navigates only after the user fetch is fulfilled and the provider returns a
                    // user intent. The profile is presented with the present animation.
                    userService.fetchUser(Id(res.id)).onFulfilled { user ->
                        externalIntentProvider.createUserIntent(user, null)?.let { intent ->
                            navigationManager.show(intent, animation = NavigationAnimation.present)
                        }
                    }
                }
                is GroupDetailsViewAction.gotoMembersList -> {
                    internalIntentProvider.createMembersIntent(
                        groupId.value,
                        res.members
                    ).let(navigationManager::show)
                }
                is GroupDetailsViewAction.openChat -> {
                    // Requests a chat thread for this group and opens it only once the promise
                    // yields a thread id and the provider turns that id into an intent.
                    chatService.createChatThread(ChatThreadCreateOptions.group(groupId))
                        .onFulfilled { threadId ->
                            externalIntentProvider.createChatThreadIntent(threadId)?.let {
                                navigationManager.show(it)
                            }
                        }
                }
                is GroupDetailsViewAction.openRanking -> {
                    // Only the first ranking returned for the group is opened. An empty list opens
                    // nothing.
                    rankingService.fetchRankings(RankingFetchOptions.forGroup(groupId))
                        .onFulfilled { rankings ->
                            rankings.firstOrNull()?.let(::showRankingDetail)
                        }
                }
                is GroupDetailsViewAction.shareGroup -> {
                }
                is GroupDetailsViewAction.openPeoplePicker -> {
                    // Contacts picked in the selector come back as an addMembers action, which
                    // goes through the pipeline again. This happens only if the presenter is a
                    // GroupDetailsPresenter; otherwise the selection is dropped.
                    externalIntentProvider.createContactSelectorIntent(false) {
                        if (presenter is GroupDetailsPresenter) {
                            presenter.dispatch(GroupDetailsViewAction.addMembers(it))
                        }
                    }?.let {
                        navigationManager.show(it, animation = NavigationAnimation.present)
                    }
                }
                is GroupDetailsViewAction.openMenu -> {
                    // Items are added in display order. Managers get edit and share first, then
                    // everyone gets leave and report. A non-manager therefore sees 2 items and a
                    // manager sees 4.
                    val elements = mutableListOf<AddNewElementBottomItem>()
                    if (interactor.isCurrentUserManager()) {
                        // The callback reads the group when the item is clicked, not when the menu
                        // opens. A missing group or field falls back to empty text and a null
                        // picture. The completion lambda passed to createEditInfoIntent does
                        // nothing.
                        elements += AddNewElementBottomItem(
                            type = GroupsMenuBottomItemType.editGroup,
                            title = getString(R.string.group_menu_item_edit_group_label),
                            icon = GardatorIcon.actionsEdit24,
                            callback = {
                                val groupId = interactor.getGroupId()
                                val groupName = interactor.getGroup()?.name ?: ""
                                val groupDescription = interactor.getGroup()?.description ?: ""
                                val groupImage = interactor.getGroup()?.picture
                                val groupIntent = internalIntentProvider
                                    .createEditInfoIntent(
                                        groupId,
                                        groupName,
                                        groupDescription,
                                        groupImage
                                    ) { }
                                navigationManager.show(groupIntent)
                            },
                        )
                        // Sharing needs a loaded group at click time; if getGroup returns null,
                        // the click does nothing.
                        elements += AddNewElementBottomItem(
                            type = GroupsMenuBottomItemType.shareGroup,
                            title = getString(R.string.share_link_label),
                            icon = GardatorIcon.interfaceLink24,
                            callback = {
                                // This code is invoked on the click handler for the share link on the context menu
                                interactor.getGroup()?.let {
                                    internalIntentProvider.createShareLinkIntent(it)
                                        .let(navigationManager::show)
                                }
                            },
                        )
                    }
                    // Leaving needs the signed-in user's id; without it the click does nothing.
                    // The dialog is dispatched as a showDialog action, so the showDialog branch
                    // above builds and shows it.
                    elements += AddNewElementBottomItem(
                        type = GroupsMenuBottomItemType.leaveGroup,
                        title = getString(R.string.leave_group_action_label),
                        icon = GardatorIcon.alertsError24,
                        callback = {
                            userService.user.value?.id?.let { contactId ->
                                presenter.dispatch(
                                    GroupDetailsViewAction.showDialog(
                                        buildLeaveGroupDialog {
                                            // Runs only after the user confirms. It removes the
                                            // user from the group, dispatches the leaveGroup event
                                            // as an event action instead of posting it directly,
                                            // and then closes the details screen.
                                            groupsService.removeGroupMember(groupId, contactId)
                                            presenter.dispatch(GroupDetailsViewAction.event(GroupsEvent.leaveGroup))
                                            navigationManager.dismiss(view)
                                        }
                                    )
                                )
                            }
                        },
                    )
                    // Reporting is dispatched as openReportOptions, so the report menu is built by
                    // its own branch instead of inside this callback.
                    elements += AddNewElementBottomItem(
                        type = GroupsMenuBottomItemType.reportGroup,
                        title = getString(R.string.report_group_action_label),
                        icon = GardatorIcon.alertsWarningCircle24,
                        callback = { presenter.dispatch(GroupDetailsViewAction.openReportOptions) }
                    )
                    // The menu is shown only if the provider returns an intent for these items.
                    internalIntentProvider.createBottomMenuIntent(elements)?.let(
                        navigationManager::show
                    )
                }
                is GroupDetailsViewAction.openReportOptions -> {
                    // The shared callback ignores any selected item that is not a
                    // GroupReportBottomMenuItem.
                    internalIntentProvider.createReportMenuIntent(
                        buildReportOptions { selectedOption ->
                            if (selectedOption is GroupReportBottomMenuItem) {
                                selectedOption.also { option ->
                                    when (option.type) {
                                        // The "other" reason adds a comment screen before the
                                        // confirmation. After confirming, navigation is unwound
                                        // back to this view and then reportGroup is dispatched
                                        // with the typed comment.
                                        GroupReportBottomMenuType.other -> showCommentInput { reportType, comment ->
                                            navigationManager.dismissTo(view, true)
                                            presenter.dispatch(
                                                GroupDetailsViewAction.reportGroup(
                                                    reportType.description,
                                                    comment
                                                )
                                            )
                                        }
                                        else -> showReportConfirmation(option.type) { reportType, comment ->
                                            presenter.dispatch(
                                                GroupDetailsViewAction.reportGroup(
                                                    reportType.description,
                                                    comment
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    )?.let(navigationManager::show)
                }
                is GroupDetailsViewAction.reportGroup -> {
                    // For reportGroup, this middleware only shows the success bar. It makes no
                    // service call for the report itself.
                    messageBarManager.showSuccess(
                        message = Context.getString2(R.string.report_send_group_message),
                    )
                }
            }
        }
    }
}

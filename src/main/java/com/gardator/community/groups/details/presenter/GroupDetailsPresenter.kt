/*
 * Drives the group details screen as an MVI presenter. performAction either starts asynchronous
 * work through the interactor or turns navigation actions into analytics events, and each outcome
 * comes back as a GroupDetailsActionResult that reduce folds into a new view state. Loading has
 * two stages: the group is reported first, then its members paired with their levels once those
 * are fetched. Adding members reuses the same load path on success, and a failure's server status
 * picks between a denied state, a limit dialog or a generic error.
 */
package com.gardator.community.groups.details.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.groups.GroupRole
import com.dalsatia.model.groups.GroupUser
import com.gardator.community.groups.details.model.GroupUserViewItem
import com.dalsatia.model.level.Level
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.model.ContactSelection
import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.GroupError
import com.gardator.community.groups.R
import com.gardator.community.groups.details.model.buildSectionsItem
import com.gardator.community.groups.details.view.GroupDetailActions
import com.gardator.community.groups.details.view.GroupDetailError
import com.gardator.community.groups.details.view.GroupDetailsActionResult
import com.gardator.community.groups.details.view.GroupDetailsViewAction
import com.gardator.community.groups.details.view.GroupDetailsViewState
import com.gardator.community.groups.details.view.NavigationActions
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.community.groups.extensions.pairWithLevel
import com.gardator.community.groups.interactor.IGroupDetailsInteractor
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

/**
 * The initial state is built from interactor.getGroup() while the presenter is being constructed,
 * so the interactor must already hold a group at that point.
 */
class GroupDetailsPresenter(
    private val interactor: IGroupDetailsInteractor,
    private val configService: IConfigurationService,
    private val levelService: ILevelService,
    private val userService: IUserService
) : MVIPresenter<
        GroupDetailsViewState,
        GroupDetailsViewAction,
        GroupDetailsActionResult
        >(
        initialState = GroupDetailsViewState.fromGroup(
            group = interactor.getGroup(),
            configService = configService,
            userService = userService
        )
) {

    override fun performAction(
        action: GroupDetailsViewAction,
        results: (GroupDetailsActionResult) -> Unit
    ) {
        // Detail actions start work that reports results; the navigation branch below only emits
        // events and never calls results directly, so it leaves the view state as it is.
        if (action is GroupDetailActions) {
            when (action) {
                is GroupDetailsViewAction.onAppear -> loadGroupDetails(results)
                is GroupDetailsViewAction.requestToJoin -> {}
                is GroupDetailsViewAction.addMembers -> addMembers(action.selected, results)
            }
        }

        // For reportGroup, the reporter id is read from the current session value and is passed on
        // as null when that value is absent.
        if(action is NavigationActions){
            when(action){
                is GroupDetailsViewAction.openChat -> sendEvent(
                    GroupsEvent.groupChatShowed(
                        "Group Details",
                        currentGroupId().value
                    )
                )
                is GroupDetailsViewAction.openRanking -> sendEvent(GroupsEvent.groupRankingShowed(
                    currentGroupId().value
                ))
                is GroupDetailsViewAction.shareGroup -> sendEvent(GroupsEvent.groupShared("Group Details", currentGroupId().value))
                is GroupDetailsViewAction.reportGroup -> sendEvent(
                    GroupsEvent.groupReported(
                        currentGroupId().value,
                        userService.observeUserSession().value?.value,
                        action.reason,
                        action.comment
                    )
                )
                else -> {}
            }
        }
    }

    override fun reduce(
        currentViewState: GroupDetailsViewState,
        result: GroupDetailsActionResult
    ): GroupDetailsViewState {
        return when (result) {
            is GroupDetailsActionResult.groupLoaded -> {
                // The members already on screen are handed to buildSectionsItem in place of fresh
                // members, which arrive later through membersLoaded with previousMembers set to
                // null.
                buildViewState(
                    group = result.group,
                    members = null,
                    previousMembers = currentViewState.members
                )
            }
            is GroupDetailsActionResult.membersLoaded -> buildViewState(
                group = result.group,
                members = result.members,
                previousMembers = null
            )
            is GroupDetailsActionResult.error -> GroupDetailsViewState.error(result.error)
        }
    }

    private fun buildViewState(
        group: Group,
        members: List<Pair<GroupUser, Level?>>?,
        previousMembers: List<GroupUserViewItem>?
    ): GroupDetailsViewState {
        val sectionsList = group.buildSectionsItem(members, previousMembers, configService, userService)
        // isOwner is true only when the group's ownerId equals the current session value, and
        // isMember is true for any role other than GroupRole.unknown.
        val isAdmin = group.ownerId == userService.observeUserSession().value
        val isMember: Boolean = group.groupRole != GroupRole.unknown

        return GroupDetailsViewState.detail(
            isOwner = isAdmin,
            isMember = isMember,
            sections = sectionsList
        )
    }

    private fun loadGroupDetails(actionResults: (GroupDetailsActionResult) -> Unit) {
        interactor.refresh()
            .onFulfilled { (group, members) ->
                actionResults(GroupDetailsActionResult.groupLoaded(group))
                // Levels are requested for every member id in the group's sport; the analytics
                // event gets the unpaired members, while the result gets each member paired with
                // its level.
                val groupMemberIds = members.map { it.id }
                fetchLevels(groupMemberIds, group.sportId).onFulfilled { levels ->
                    members.map { it.pairWithLevel(levels) }.also { membersList ->
                        this.sendEvent(GroupsEvent.groupDetailsInfo(group, members))
                        actionResults(GroupDetailsActionResult.membersLoaded(group, membersList))
                    }
                }
            }
            .fail {
                // Only a network exception whose server status equals the private-group value maps
                // to denied; any other failure, non-network exceptions included, becomes a generic
                // error carrying the exception message.
                val isPrivateGroupError =
                    (it as? AnemoneException.network)?.serverMessage?.status == GroupError.PRIVATE_GROUP_ERROR.value
                if (isPrivateGroupError)
                    actionResults(GroupDetailsActionResult.error(GroupDetailError.denied))
                else
                    actionResults(GroupDetailsActionResult.error(GroupDetailError.generic(it.message)))
            }
    }

    private fun fetchLevels(groupUserIds: List<Id>, sportId: SportId): Promise<List<Level>> {
        return levelService.fetchLevels(sportId, groupUserIds).thenReturn(listOf())
    }

    // Events are passed to dispatch as a view action rather than reported as a result.
    private fun sendEvent(event: GroupsEvent) {
        dispatch(GroupDetailsViewAction.event(event))
    }

    // A selection with no contact or no userId makes toContactPair return null and is dropped, so
    // three selections where one lacks a contact send two pairs. On success the whole details
    // screen is reloaded.
    private fun addMembers(selected: List<ContactSelection>, actionResults: (GroupDetailsActionResult) -> Unit) {
        val members = selected.mapNotNullCatching {
            toContactPair(it)
        }
        interactor.addMembers(members).onFulfilled {
            this.loadGroupDetails(actionResults)
        }.fail {
            val isMaxMembersError =
                (it as? AnemoneException.network)?.serverMessage?.status == GroupError.MAX_MEMBERS_ERROR.value
            // On the member-limit status no result is reported, so the state stays as it was; an
            // analytics event and then a limit dialog are dispatched instead.
            if (isMaxMembersError) {
                this.dispatch(GroupDetailsViewAction.event(GroupsEvent.maxMembersReached))
                this.dispatch(
                    GroupDetailsViewAction.showDialog(
                        GroupDialog.membersLimitReached(
                            title = Context.getString2(R.string.z),
                            message = Context.getString2(R.string.y),
                            buttonLabel = Context.getString2(R.string.k0)
                        )
                    )
                )
            } else
                actionResults(GroupDetailsActionResult.error(GroupDetailError.generic(it.message)))
        }
    }

    // Every added contact gets GroupRole.member.
    private fun toContactPair(selection: ContactSelection): Pair<Id, GroupRole>? {
        val id = selection.contact?.userId ?: return null
        return Pair(id, GroupRole.member)
    }

    private fun currentGroupId(): GroupId = interactor.getGroupId()
}

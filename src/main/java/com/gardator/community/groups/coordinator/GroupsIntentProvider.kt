/*
 * Declares the two contracts for building group screens: Internal, for screens this feature builds
 * itself, and External, for screens it gets from outside. GroupsCoordinator implements Internal
 * and passes itself to middlewares and the deep-link handler. It receives an External in its
 * constructor.
 */
package com.gardator.community.groups.coordinator

import com.dalsatia.model.chat.ChatThreadId
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupId
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.community.groups.details.model.GroupUserViewItem
import com.dalsatia.model.people.User
import com.dalsatia.model.ranking.Ranking
import com.gardator.common_utils.model.ContactSelection
import com.gardator.community.groups.interactor.IGroupCreateInteractor
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Serves only to group the two nested interfaces; neither interface extends this class.
 */
sealed class GroupsIntentProvider {
    /**
     * Implemented by GroupsCoordinator; each method returns a ready intent built on every call.
     */
    interface Internal {
        fun createDetailsIntent(groupId: GroupId): INavigationIntent
        fun createBottomMenuIntent(menuOptions: List<IBottomMenuItem>): INavigationIntent
        fun createOtherReasonIntent(feedbackCallback: ((String) -> Unit)?): INavigationIntent
        fun createReportMenuIntent(reportOptions: List<IBottomMenuItem>): INavigationIntent
        fun createStepSecondIntent(interactor: IGroupCreateInteractor): INavigationIntent
        fun createStepThirdIntent(interactor: IGroupCreateInteractor): INavigationIntent
        /**
         * Takes the group id as a String, unlike the GroupId used elsewhere; the implementation
         * wraps it.
         */
        fun createMembersIntent(groupId: String, members: List<GroupUserViewItem>): INavigationIntent
        fun createShareLinkIntent(group: Group): INavigationIntent
        /**
         * onFinish receives the updated Group once editing ends.
         */
        fun createEditInfoIntent(groupId: GroupId, groupName: String, groupDescription: String, groupPicture: String?, onFinish: (Group) -> Unit): INavigationIntent
    }

    /**
     * Supplied to GroupsCoordinator and forwarded to presenters and middlewares that open these
     * screens.
     */
    interface External {
        fun createSportSelectorIntent(sportId: SportId?, sportSelectedCallback: (SportId?) -> Unit): INavigationIntent
        fun createUserIntent(user: User, sportId: SportId?): INavigationIntent
        fun createRankingIntent(ranking: Ranking?, userId: Id): INavigationIntent
        /**
         * May return null, in which case the coordinator shows step three without an embedded
         * selector.
         */
        fun createContactSelectorIntent(isEmbedded: Boolean, homeContactActionCallback: (List<ContactSelection>) -> Unit): INavigationIntent?
        fun createChatThreadIntent(chatThreadId: ChatThreadId): INavigationIntent
    }
}

/*
 * Implements the groups module's External interface by forwarding each request to a coordinator
 * from ICoordinatorProvider. Four of the five methods return a non-null intent; only the contact
 * selector keeps a nullable result.
 */
package com.gardator.general.coordinator.providers

import com.gardator.common_utils.model.ContactSelection
import com.dalsatia.model.chat.ChatThreadId
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.ranking.Ranking
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class GroupsIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider
) : com.gardator.community.groups.coordinator.GroupsIntentProvider.External {

    override fun createRankingIntent(ranking: Ranking?, userId: Id): INavigationIntent =
        coordinatorProvider.rankingCoordinator.rankingDetailIntent(
            ranking,
            userId,
            false
        )

    /**
     * chatDetailIntent may return null. The !! throws a NullPointerException in that case to meet
     * the non-null return type.
     */
    override fun createChatThreadIntent(chatThreadId: ChatThreadId): INavigationIntent =
        coordinatorProvider.chatCoordinator.chatDetailIntent(chatThreadId)!!

    override fun createUserIntent(user: User, sportId: SportId?): INavigationIntent =
        coordinatorProvider.profileCoordinator.openUserProfile(user, sportId)

    /**
     * The selection allows up to 199 contacts and scrolling, forbids anonymous entries and
     * requires a phone number, while embedding follows isEmbedded. A null selection result is
     * dropped, so homeContactActionCallback only runs with a non-null list.
     */
    override fun createContactSelectorIntent(
        isEmbedded: Boolean,
        homeContactActionCallback: (List<ContactSelection>) -> Unit
    ): INavigationIntent? = coordinatorProvider.contactCoordinator.createContactSelectorIntent(
        ContactSelectionConfiguration(
            addingMode = false,
            maxSelections = 199,
            selectionsCanScroll = true,
            anonymousAllowed = false,
            phoneRequired = true,
            embedded = isEmbedded
        ),
        { selections -> selections?.let(homeContactActionCallback) }
    )

    /**
     * The selector may report a null SportId, which is passed straight to sportSelectedCallback.
     */
    override fun createSportSelectorIntent(
        sportId: SportId?,
        sportSelectedCallback: (SportId?) -> Unit
    ): INavigationIntent = coordinatorProvider.genericCoordinator.sportLevelingSelectorIntent(
        sportId,
        true,
        sportSelectedCallback
    )
}

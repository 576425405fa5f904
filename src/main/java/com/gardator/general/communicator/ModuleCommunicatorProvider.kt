/*
 * Builds each communicator on demand from five injected dependencies and caches nothing, so every
 * property read runs a constructor and returns a fresh instance. Two reads of the same property
 * therefore give different objects. Any state they share lives only in the injected services,
 * key-value storage and file storage.
 */
package com.gardator.general.communicator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.communicators.IBadgeCounterCommunicator
import com.gardator.common_utils.communicators.IInboxCommunicator
import com.gardator.common_utils.navbar.InboxCommunicator
import com.gardator.foundation.storage.IFileStorage
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.providers.MatchRemoteConfigurationProvider
import com.gardator.modules.academy.communicator.AcademyBadgeCounterCommunicator
import com.gardator.modules.communicator.CompetitionBadgeCounterCommunicator
import com.gardator.modules.communicator.LeagueFetchOptionsBuilder
import com.gardator.modules.communicator.TournamentFetchOptionsBuilder
import com.gardator.modules.match.communicator.MatchBadgeCounterCommunicator
import com.gardator.modules.match.storage.MatchSearchTimestampManager

/**
 * serviceProvider feeds every communicator, while managerProvider is read only for the academy
 * counter and remoteConfiguration only for the match counter.
 */
class ModuleCommunicatorProvider(private val serviceProvider: IServiceProvider,
                                 private val managerProvider: IManagerProvider,
                                 private val storage: IKeyValueStorage,
                                 private val fileStorage: IFileStorage,
                                 private val remoteConfiguration: IRemoteConfiguration): IModuleCommunicatorProvider {

    /**
     * Needs only the user cache, chat and notification services, so it takes neither storage.
     */
    override val inboxCommunicator: IInboxCommunicator
        get() = InboxCommunicator(serviceProvider.userServiceCache, serviceProvider.chatService, serviceProvider.notificationService)

    /**
     * Both options builders get the same three services and are built anew on each read. They are
     * passed by name, so the tournament and league builders cannot be swapped by argument order.
     */
    override val competitionBadgeCounter : IBadgeCounterCommunicator
        get() = CompetitionBadgeCounterCommunicator(fileStorage, storage, serviceProvider.favoriteService,
                                                    serviceProvider.activityService,
                                                    tournamentOptionsBuilder = TournamentFetchOptionsBuilder(serviceProvider.userServiceCache, serviceProvider.favoriteService, serviceProvider.levelService),
                                                    leagueOptionsBuilder = LeagueFetchOptionsBuilder(serviceProvider.userServiceCache, serviceProvider.favoriteService, serviceProvider.levelService))

    /**
     * Arguments are positional, so order matters: file storage, key-value storage, four services,
     * then the geolocation manager, the only dependency taken from managerProvider.
     */
    override val academyBadgeCounter : IBadgeCounterCommunicator
        get() = AcademyBadgeCounterCommunicator(fileStorage,
                                                storage,
                                                serviceProvider.academyClassService,
                                                serviceProvider.activityService,
                                                serviceProvider.favoriteService,
                                                serviceProvider.userServiceCache,
                                                managerProvider.geoLocationManager)

    /**
     * On each read, the key-value storage is wrapped in a new MatchSearchTimestampManager rather
     * than passed directly, and the remote configuration in a new
     * MatchRemoteConfigurationProvider.
     */
    override val matchBadgeCounter : IBadgeCounterCommunicator
        get() = MatchBadgeCounterCommunicator(serviceProvider.matchService,
                                              serviceProvider.levelService,
                                              MatchRemoteConfigurationProvider(remoteConfiguration),
                                              fileStorage,
                                              MatchSearchTimestampManager(storage))

}

/*
 * Exposes the activities properties through RemoteConfigProperty's companion, and checks per
 * tenant whether the tournament available-places notification property matches its remote value
 * using matchesRemoteValue.
 */
package unnamed

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.matchesRemoteValue

val RemoteConfigProperty.Companion.activities: RemoteConfigPropertyActivityProperties
    get() = RemoteConfigPropertyActivityProperties

fun IRemoteConfiguration.isActivitiesPropertyEnabled(
    tenantId: String
) = matchesRemoteValue(
        RemoteConfigProperty.activities.tournamentAvailablePlacesNotificationProperty,
        tenantId
    )

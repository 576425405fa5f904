/*
 * Holds the activities remote-config property, created with an empty default and passed through
 * register() when the object is first accessed.
 */
package unnamed

import com.gardator.general.remoteconfig.RemoteConfigProperty

object RemoteConfigPropertyActivityProperties {

    val tournamentAvailablePlacesNotificationProperty =
        RemoteConfigProperty(
            "tournament_available_places_notification_enabled",
            ""
        ).register()
}

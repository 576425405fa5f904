/*
 * A closed set of location choices for the alert wizard. aroundMe and savedSearch may have no
 * coordinate. location and tenant always carry both a name and a coordinate.
 */
package com.gardator.modules.notification.model

import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.Coordinate

sealed class NotificationAlertWizardLocationType {
    data class aroundMe(val coord: Coordinate?) : NotificationAlertWizardLocationType()

    data class savedSearch(val coord: Coordinate?) : NotificationAlertWizardLocationType()

    data class location(val name: String, val coord: Coordinate) : NotificationAlertWizardLocationType()

    data class tenant(val id: TenantId, val name: String, val coord: Coordinate) : NotificationAlertWizardLocationType()
}

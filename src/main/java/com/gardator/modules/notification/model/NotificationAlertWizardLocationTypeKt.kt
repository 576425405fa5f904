/*
 * Gives the same accessors over every location variant, so callers need not match on the subtype.
 * Each when covers every subclass of the sealed class with no else branch, so adding a variant
 * will not compile until both properties handle it.
 */
package com.gardator.modules.notification.model

import com.gardator.foundation.model.Coordinate
import com.gardator.modules.notification.R
import com.synedor.utils.getString

val NotificationAlertWizardLocationType.coordinate : Coordinate?
    get() = when (this) {
        is NotificationAlertWizardLocationType.aroundMe -> coord
        is NotificationAlertWizardLocationType.location -> coord
        is NotificationAlertWizardLocationType.tenant -> coord
        is NotificationAlertWizardLocationType.savedSearch -> coord
    }

/**
 * aroundMe and savedSearch return localized labels. In the other branches the smart cast makes
 * name resolve to the data class's own property, because a member wins over this extension.
 */
val NotificationAlertWizardLocationType.name : String
   get() = when (this) {
        is NotificationAlertWizardLocationType.aroundMe -> getString(R.string.location_around_me)
        is NotificationAlertWizardLocationType.savedSearch -> getString(R.string.location_saved_search)
        is NotificationAlertWizardLocationType.location -> name
        is NotificationAlertWizardLocationType.tenant -> name
    }

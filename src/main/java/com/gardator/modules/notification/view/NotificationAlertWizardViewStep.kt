/*
 * Models each wizard screen as its own subclass that carries only the data that screen renders, so
 * code that switches on the step gets typed content for it.
 */
package com.gardator.modules.notification.view

sealed class NotificationAlertWizardViewStep {
    data class types(
        val options: List<NotificationAlertWizardOptionItem>
    ) : NotificationAlertWizardViewStep()

    /**
     * Bundles the day, day-range, time and duration choices with maximumNumberOfDays and the
     * showTimeGrid flag.
     */
    data class dates(
        val days: List<NotificationAlertWizardOptionItem>,
        val dayRanges: List<NotificationAlertWizardOptionItem>,
        val times: List<NotificationAlertWizardTimeItem>,
        val durations: List<NotificationAlertWizardOptionItem>,
        val maximumNumberOfDays: Int,
        val showTimeGrid: Boolean
    ) : NotificationAlertWizardViewStep()

    /**
     * selectedDistance may be null, meaning no value is set.
     */
    data class tenants(
        val items: List<NotificationAlertWizardTenantItem>,
        val filters: List<NotificationAlertWizardOptionItem>,
        val loading: Boolean,
        val locationEnabled: Boolean,
        val locationName: String,
        val distanceValues: List<String>,
        val selectedDistance: Int?
    ) : NotificationAlertWizardViewStep()

    data class name(
        val name: String
    ) : NotificationAlertWizardViewStep()

    data class confirmation(
        val alertName:String?,
        val newAlert: Boolean
    ) : NotificationAlertWizardViewStep()
}

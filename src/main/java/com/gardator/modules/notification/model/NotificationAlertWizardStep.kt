package com.gardator.modules.notification.model

/**
 * Raw values follow the wizard order from zero and must stay unique for fromRawValue.
 */
enum class NotificationAlertWizardStep(val rawValue: Int) {
    Types(0),
    Dates(1),
    Tenants(2),
    Name(3),
    Confirmation(4);

    companion object {
        /** Returns the step with the given raw value, or null if there is none. */
        fun fromRawValue(rawValue: Int): NotificationAlertWizardStep? {
            return entries.find { it.rawValue == rawValue }
        }
    }
}

package com.gardator.modules.notification.model

/**
 * Kind of interaction offered by the create-alert entry point.
 */
enum class PriorityAlertEntryPointType {
    /**
     * Names are parsed with enumValueOf, so they must match the entrypoint_type strings exactly,
     * in lowercase.
     */
    toggle,
    flow,
    none;
}

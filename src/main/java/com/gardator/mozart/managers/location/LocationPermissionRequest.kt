package com.gardator.mozart.managers.location

/**
 * Check/Request permission Level
 */
enum class LocationPermissionRequest {
    /**
     * The SDK will not check or Request permission at all
     */
    never,

    /**
     * The SDK will show all alerts to inform user
     */
    always,

    /**
     * The SDK will only Check/Ask permission without any alert popup with explanation
     */
    default
}

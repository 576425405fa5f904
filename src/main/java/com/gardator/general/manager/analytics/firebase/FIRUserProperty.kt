package com.gardator.general.manager.analytics.firebase

/**
 * Wrap to the parameter I want to send to firebase
 */
data class FIRUserProperty(val name: String, val value: String?)

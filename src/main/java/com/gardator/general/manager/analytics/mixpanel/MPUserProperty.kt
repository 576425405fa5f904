package com.gardator.general.manager.analytics.mixpanel

/**
 * A Mixpanel profile property; a null value unsets it.
 */
class MPUserProperty(val name: String, val value: Any?)

package com.gardator.general.manager.analytics.mixpanel

/**
 * A Mixpanel event: its name and its properties, sent as they are.
 */
class MPEventInfo(val name: String, val properties: Map<String, Any?>)

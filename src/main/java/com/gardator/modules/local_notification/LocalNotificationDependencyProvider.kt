/*
 * Holds one lazily created, process-wide provider whose delegates are built on first use. The chat
 * delegate wraps that same shared general delegate instance.
 */
package com.gardator.modules.local_notification

import com.gardator.modules.local_notification.delegate.LocalNotificationChatDelegate
import com.gardator.modules.local_notification.delegate.LocalNotificationGeneralDelegate

class LocalNotificationDependencyProvider {
	companion object {
		val instance by lazy { LocalNotificationDependencyProvider() }
	}

	val generalDelegate: LocalNotificationGeneralDelegate by lazy { LocalNotificationGeneralDelegate() }
	val chatDelegate: LocalNotificationChatDelegate by lazy { LocalNotificationChatDelegate(generalDelegate) }
}

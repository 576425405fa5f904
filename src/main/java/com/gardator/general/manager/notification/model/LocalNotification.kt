/*
 * Plain data holder for one scheduled local notification's target date, texts and link.
 */
package com.gardator.general.manager.notification.model

import java.util.Date

class LocalNotification(val id: String, val triggerDate: Date, val title: String, val message: String, val appLinkUrl: String, val tag: String?)

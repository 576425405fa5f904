/*
 * Names NotificationSettings with SocialNotificationType and Any as its type arguments.
 */
package com.dalsatia.model.social

typealias SocialNotificationSettings = NotificationSettings<SocialNotificationType, Any>

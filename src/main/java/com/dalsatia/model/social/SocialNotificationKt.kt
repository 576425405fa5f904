/*
 * Gives AppNotification, with its type argument fixed to Any, a social-specific name.
 */
package com.dalsatia.model.social

typealias SocialNotification = AppNotification<Any>

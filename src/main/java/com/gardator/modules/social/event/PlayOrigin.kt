/*
 * Enumerates two origins, feed and post detail, each paired with a text label.
 */
package com.gardator.modules.social.event

enum class PlayOrigin(var rawValue: String) {
    feed("Feed"),
    postDetail("Post Detail")

}

/*
 * Holds the one result the feed presenter produces: the feed was closed.
 */
package com.gardator.modules.social.community.feed

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class CommunityFeedActionResult : ActionResult {
    data object didClosed : CommunityFeedActionResult()
}

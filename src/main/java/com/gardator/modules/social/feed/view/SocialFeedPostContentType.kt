/*
 * Tags the kind of content a feed post carries (an image file, a video or match result data), so
 * callers can branch on it with an exhaustive when.
 */
package com.gardator.modules.social.feed.view

import java.io.File

import com.gardator.common_utils.model.VideoMediaItem
import com.gardator.modules.social.feed.model.MatchResultPostData

sealed class SocialFeedPostContentType {

    data class image(val file: File) : SocialFeedPostContentType()

    data class video(val video: VideoMediaItem) : SocialFeedPostContentType()

    data class matchResult(val matchResultPostData: MatchResultPostData) :
        SocialFeedPostContentType()
}

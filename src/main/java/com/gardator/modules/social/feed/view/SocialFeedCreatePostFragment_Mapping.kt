package com.gardator.modules.social.feed.view

import com.gardator.common_utils.model.VideoMediaItem
import java.io.File

/**
 * Each file becomes one image entry in the same order; an empty list maps to an empty list.
 */
fun List<File>.toImageContent(): List<SocialFeedPostContentType> = map {
    SocialFeedPostContentType.image(it)
}

fun List<VideoMediaItem>.toVideoContent(): List<SocialFeedPostContentType> = map {
    SocialFeedPostContentType.video(it)
}

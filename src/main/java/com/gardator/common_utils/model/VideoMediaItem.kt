/*
 * Mutable pair of video and thumbnail URLs; either one may be null.
 */
package com.gardator.common_utils.model

import java.net.URL

data class VideoMediaItem(
    var url: URL?,
    var thumbnailURL: URL?
)

/*
 * Models a media attachment as a video item or an image file, each wrapping its payload.
 */
package com.gardator.modules.match.view.edit

import com.gardator.common_utils.model.VideoMediaItem
import java.io.File

sealed class MediaAttachmentType {
    data class video(val video: VideoMediaItem) : MediaAttachmentType()
    data class image(val photo: File) : MediaAttachmentType()
}

/*
 * Contract for sharing a Compose image bitmap to Instagram as a sticker.
 */
package com.gardator.common_utils.manager.instagram

import androidx.compose.ui.graphics.ImageBitmap

interface IInstagramShareManager {
    fun shareSticker(stickerBitmap: ImageBitmap)
}

/*
 * Loads ChatKit message images by passing the URL to setImageFromUrl; a null image view does
 * nothing.
 */
package com.gardator.modules.chat.view.chatkit

import android.widget.ImageView
import com.synedor.extensions.setImageFromUrl
import com.stfalcon.chatkit.commons.ImageLoader

class ChatKitImageLoader : ImageLoader {
    override fun loadImage(imageView: ImageView?, url: String?, payload: Any?) {
        imageView?.setImageFromUrl(url)
    }
}

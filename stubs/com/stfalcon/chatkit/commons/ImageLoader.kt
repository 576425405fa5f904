// Stand-in for ChatKit (com.github.stfalcon:chatkit, not served): loads a picture into a view.
package com.stfalcon.chatkit.commons

import android.widget.ImageView

interface ImageLoader {
    fun loadImage(imageView: ImageView?, url: String?, payload: Any?)
}

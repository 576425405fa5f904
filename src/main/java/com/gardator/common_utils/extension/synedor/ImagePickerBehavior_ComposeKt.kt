/*
 * Builds an ImagePickerBehavior from a Context; if the context is not an IFragmentContainer, the
 * behavior is given a null fragment.
 */
package com.gardator.common_utils.extension.synedor

import android.content.Context
import com.gardator.mozart.managers.navigation.utils.IFragmentContainer
import com.synedor.behavior.media.ImagePickerBehavior

fun createImagePickerBehavior(context: Context, maxWidth: Int = 2048): ImagePickerBehavior {
    val container = context as? IFragmentContainer
    val fragment = container?.topFragment
    return ImagePickerBehavior(fragment, maxWidth)
}

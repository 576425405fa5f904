package com.synedor.behavior.media

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * pickerLauncher starts the video trimmer activity with an Intent.
 */
interface IVideoPickerLoading {
    fun setLoading(active: Boolean)
    val pickerLauncher: ActivityResultLauncher<Intent>
}

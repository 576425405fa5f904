package com.synedor.behavior.media

import androidx.activity.result.ActivityResultLauncher

/**
 * The star projection lets implementers expose a launcher of any input type.
 */
interface IVideoPickerLoading {
    fun setLoading(active: Boolean)
    val pickerLauncher: ActivityResultLauncher<*>
}

package com.gardator.video_editing.trimmer

import android.net.Uri

/**
 * What the trimmer's buttons report: save starts a trim that ends in getResult (the trimmed file)
 * or onError, and cancel asks to leave.
 */
interface OnTrimVideoListener {
    fun onTrimStarted()
    fun getResult(uri: Uri)
    fun cancelAction()
    fun onError(message: String)
}

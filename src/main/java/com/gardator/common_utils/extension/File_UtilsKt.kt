/*
 * Reads bytes from a file URI string or a File, throwing an Exception with one localized message
 * when the input is null or unreadable.
 */
package com.gardator.common_utils.extension

import android.net.Uri
import androidx.core.net.toFile
import com.gardator.common_utils.R
import com.synedor.utils.getString
import java.io.File

fun String?.readBytesFromUri(): ByteArray {
  return this?.uriStringToFile()?.let {
    if (!it.canRead()) throw Exception(getString(R.string.C0))
    it.readBytes()
  } ?: throw Exception(getString(R.string.C0))
}

fun File?.readFileBytes(): ByteArray {
  return this?.let {
    if (!it.canRead()) throw Exception(getString(R.string.C0))
    it.readBytes()
  } ?: throw Exception(getString(R.string.C0))

}

/**
 * androidx toFile throws for any non-file scheme, so content URIs fail here with that error
 * instead.
 */
fun String.uriStringToFile() = parseUri()?.toFile()

fun String?.parseUri(): Uri? = this?.run { Uri.parse(this) }

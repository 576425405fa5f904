/*
 * Helpers for the upload manager: a check that a signature is complete, an extension swap for
 * URLs, and the keys read from result maps.
 */
package com.gardator.common_utils.manager

import com.cloudinary.android.signed.Signature

fun Signature.isValid(): Boolean {
    return this.signature != "" && this.apiKey != ""  && this.timestamp != 0L
}

// Swaps whatever follows the last dot for "jpg"
@Suppress("ReturnCount")
fun String.stripJpgSuffix(): String {
    // With no dot in the string, the result is an empty string.
    return replaceAfterLast(".", "jpg", "")
}

const val CLOUDINARY_SECURE_URL_KEY = "secure_url"

const val STREAMING_URL_KEY = "secure_url"

/*
 * Hashes a string's UTF-8 bytes and returns the digest as hex.
 */
package com.dalsatia.general.waiver.storage

import java.security.MessageDigest

internal fun hashToHex(input: String, messageDigest: MessageDigest): String {
    val bytes = input.toByteArray(Charsets.UTF_8)
    val digest = messageDigest.digest(bytes)
    // %02x gives two lowercase digits per byte, negative bytes included: a byte of -1 becomes
    // "ff".
    return digest.fold("") { str, it -> str + "%02x".format(it) }
}

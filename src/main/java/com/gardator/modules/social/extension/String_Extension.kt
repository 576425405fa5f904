/*
 * String helpers that split text carrying user tags, check URL schemes and rewrite an image
 * profile segment.
 */
package com.gardator.modules.social.extension

fun String.parseUserTags(): List<Pair<String, String?>> {
    // Either delimiter splits, and empty pieces are dropped, so "Hi <@42|Ann>!" gives "Hi ",
    // "42|Ann" and "!".
    val splitList = split("<@|>".toRegex()).filter { it.length > 0 }.map { it.split("|") }
    return splitList
        .map {
            if (it.size > 1) {
                // The text comes first and the id second, so "42|Ann" becomes (Ann, 42), and
                // untagged pieces get a null id.
                Pair(it[1], it[0])
            } else {
                Pair(it[0], null)
            }
        }
}

fun String.isHttpUrl(): Boolean =
    this.startsWith("http://") || this.startsWith("https://")

/**
 * By default every "sp_full_hd_lean" becomes "f_jpg".
 */
fun String.withImageProfile(streamingProfile: String = "full_hd_lean") = replace(
    "sp_$streamingProfile",
    "f_jpg"
)

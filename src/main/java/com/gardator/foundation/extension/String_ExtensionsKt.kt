package com.gardator.foundation.extension

import java.util.Locale

/**
 * Only the first character changes, e.g. "monday" gives "Monday" and "eL cLub" gives "EL cLub".
 */
fun String.capitalized(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

/**
 * Null for an empty string; a blank one is kept.
 */
fun String.getNonEmpty(): String? = takeIf { it.isNotEmpty() }

/**
 * Null for an empty or whitespace-only string.
 */
fun String.nullIfBlank(): String? = takeIf { it.isNotBlank() }

/**
 * Breaks the text at spaces into lines of at most [maxCharsPerLine] characters, e.g. "Ana Maria
 * Lopez" at 10 gives "Ana Maria\nLopez". A longer word keeps a line of its own, uncut.
 */
fun String.wordWrapping(maxCharsPerLine: Int): String =
    split(" ").filter { it.isNotEmpty() }.fold(mutableListOf<String>()) { lines, word ->
        val last = lines.lastOrNull()
        if (last != null && last.length + 1 + word.length <= maxCharsPerLine) {
            lines[lines.lastIndex] = "$last $word"
        } else {
            lines.add(word)
        }
        lines
    }.joinToString("\n")

/**
 * "major.minor.patch" as one comparable number, e.g. "5.12.3" gives 5012003 and "5.2" gives
 * 5002000; null when a part is not a number or there are more than three.
 */
fun String.toVersionNumber(): Int? {
    val parts = split(".").map { it.trim().toIntOrNull() ?: return null }
    if (parts.size > 3) return null
    return (parts + List(3 - parts.size) { 0 }).fold(0) { number, part -> number * 1000 + part }
}

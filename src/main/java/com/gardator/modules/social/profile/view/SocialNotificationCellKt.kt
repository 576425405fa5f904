/*
 * Wraps text in HTML bold tags for the cell's HTML-rendered messages.
 */
package com.gardator.modules.social.profile.view

fun wrapInBold(text: String): String {
    return wrapInBoldTag(text)
}

private fun wrapInBoldTag(text: String): String {
    return "<b>$text</b>"
}

/*
 * Maps section ids to tab options: 1 to groups, 10 to allPosts, 11 to yourPosts, and any other id
 * to null.
 */
package com.gardator.modules.social.community.middleware

fun selectedTabOptionFor(id: Int): SelectedTabOption? {
    return mapIdToTabOption(id)
}

private fun mapIdToTabOption(id: Int): SelectedTabOption? {
    return when (id) {
        1 -> SelectedTabOption.groups
        10 -> SelectedTabOption.allPosts
        11 -> SelectedTabOption.yourPosts
        else -> null
    }
}

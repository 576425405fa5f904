package com.gardator.modules.social.community

/**
 * As a data class, two items with the same id and title compare equal.
 */
data class SelectionItem(val id: Int,val title: String) {
}

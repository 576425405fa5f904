package com.gardator.modules.social.community

/**
 * `id` both marks selection and picks which content is shown. `title` is the visible label.
 * As a data class, two items with the same id and title compare equal.
 */
data class SelectionItem(@CommunityTabSelectionId val id: Int, val title: String)

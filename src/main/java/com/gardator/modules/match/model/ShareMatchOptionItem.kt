package com.gardator.modules.match.model

/**
 * Common class for share match option item [title] is the visible text of the option.
 */
class ShareMatchOptionItem(val title: String, val iconImage: Int, val callback: (() -> Unit)? = null)

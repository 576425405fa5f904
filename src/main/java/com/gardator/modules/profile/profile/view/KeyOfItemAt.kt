/*
 * Returns the key of items[index] via the given key function; an out-of-range index throws.
 */
package com.gardator.modules.profile.profile.view

import com.gardator.common_utils.views.GroupCardItem

internal class KeyOfItemAt(
    private val key: (GroupCardItem) -> Any,
    private val items: List<GroupCardItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

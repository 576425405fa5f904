/*
 * Looks up items[index] and returns contentType of it; an index outside the list throws.
 */
package com.gardator.modules.profile.profile.view

import com.gardator.common_utils.views.GroupCardItem

internal class ContentTypeOfItemAt(
    private val contentType: (GroupCardItem) -> Any?,
    private val items: List<GroupCardItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

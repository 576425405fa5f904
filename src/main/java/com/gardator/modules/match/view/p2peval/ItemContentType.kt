/*
 * Maps an index to the content type of that position's item; an out-of-range index throws from the
 * list access.
 */
package com.gardator.modules.match.view.p2peval

internal class ItemContentType<T>(
    private val contentType: (T?) -> Any?,
    private val items: List<T?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

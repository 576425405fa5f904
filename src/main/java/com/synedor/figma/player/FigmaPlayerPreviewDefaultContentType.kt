/*
 * Looks up the item at index and returns contentType's result for it.
 */
package com.synedor.figma.player

private class FigmaPlayerPreviewDefaultContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) {
    operator fun invoke(index: Int): Any? = contentType.invoke(items[index])
}

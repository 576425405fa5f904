/*
 * Returns key's value for the item at the given index.
 */
package com.synedor.figma.player

private class FigmaPlayerPreviewDefaultKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) {
    operator fun invoke(index: Int): Any? = key.invoke(items[index])
}

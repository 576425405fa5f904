package com.synedor.figma.title

/**
 * Yields null for every item.
 */
object FigmaTitlePreviewItemsDefault1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? =
        null
}

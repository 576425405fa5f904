/*
 * A key or content-type function that returns null for any item it is given.
 */
package com.synedor.figma.title

object FigmaTitlePreviewDefaultNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? =
        null
}

/*
 * Key function that returns null for every item, whatever is passed in.
 */
package com.synedor.figma.player

class FigmaPlayerPreviewNotLoadingNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}

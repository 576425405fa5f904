/*
 * Turns a lazy-list index into a list key by applying key to the Size at that index in items.
 */
package com.synedor.figma.title

import com.synedor.figma.Figma

class FigmaTitlePreviewDefaultKey(private val key: (Figma.Title.Model.Size) -> Any, private val items: List<Figma.Title.Model.Size>) : (Int) -> Any {
	override operator fun invoke(i: Int): Any = key.invoke(items[i])
}

/*
 * Turns a lazy-list index into a content type by applying contentType to the Size at that index in
 * items.
 */
package com.synedor.figma.title

import com.synedor.figma.Figma

class FigmaTitlePreviewDefaultContentType(private val contentType: (Figma.Title.Model.Size) -> Any?, private val items: List<Figma.Title.Model.Size>) : (Int) -> Any? {
	override operator fun invoke(i: Int): Any? = contentType.invoke(items[i])
}

/*
 * Maps a lazy-list index to a content type by passing items[index] to contentType.
 */
package com.synedor.figma.player

import com.synedor.figma.Figma

class FigmaPlayerPreviewNotLoadingContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Figma.Player.Model.AvatarSize>
) : (Int) -> Any? {
    override fun invoke(index: Int) = items[index].let(contentType)

}

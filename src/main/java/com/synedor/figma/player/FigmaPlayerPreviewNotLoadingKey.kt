/*
 * Maps a lazy-list index to an item key by passing items[index] to key.
 */
package com.synedor.figma.player

import com.synedor.figma.Figma

class FigmaPlayerPreviewNotLoadingKey(
    private val key: (Any?) -> Any,
    private val items: List<Figma.Player.Model.AvatarSize>
) : (Int) -> Any {
    override fun invoke(index: Int) = items[index].let(key)
}

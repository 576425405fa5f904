/*
 * Draws one preview list item. It shows the Size at the given index through Figma.Title.View, with
 * subtitle and ender on and the state taken from the entry's value.
 */
package com.synedor.figma.title

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.synedor.compose.theme.solidColorsLocal
import com.synedor.figma.Figma

import unnamed.dashedBorderColor

class FigmaTitlePreviewDefaultItem(private val items: List<Figma.Title.Model.Size>, private val stateEntry: Map.Entry<*, Figma.Title.Model.State>) : @Composable (LazyItemScope, Int) -> Unit {
	@Composable 
	override operator fun invoke(scope: LazyItemScope, i: Int) {
			run {
					// An index outside items throws.
					val size = items[i]

					// The border modifier is passed as the caller modifier, so it goes around the
					// title's inner padding, using the accent colour at 30% alpha.
					Figma.Title.View(
						modifier = Modifier.dashedBorderColor(solidColorsLocal.current.semantic.accent.color.copy(alpha = 0.3f)),
						size = size,
						showSubtitle = true,
						showEnder = true,
						state = stateEntry.value,
					)
			}
	}
}

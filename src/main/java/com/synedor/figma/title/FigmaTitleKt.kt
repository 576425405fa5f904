/*
 * Draws a title block: a heading of up to two lines, an optional ender at the end of the row (a
 * clickable text link or an icon), and an optional subtitle below it. View passes its arguments to
 * renderTitle. The companion factory extensions build ModelSize, ModelState and ModelEnder values,
 * and renderTitle matches on those concrete types to choose the font, the texts and the ender. A
 * State of any other type draws an empty heading with no ender.
 */
package com.synedor.figma.title

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.Figma.Title.Model.Ender
import com.synedor.figma.Figma.Title.Model.Size
import com.synedor.figma.Figma.Title.Model.State

@Composable
fun Figma.Title.View(modifier: Modifier = Modifier, size: Size = Size.smallSize(), showSubtitle: Boolean = true, showEnder: Boolean = true, state: State) {
    renderTitle(modifier, size, showSubtitle, showEnder, state)
}

/**
 * The default size, which renderTitle draws with the headerM font.
 */
fun Size.Companion.smallSize(): Size = ModelSize.small
/**
 * The only size that renderTitle draws with the smaller headerXS font.
 */
fun Size.Companion.extraSmallSize(): Size = ModelSize.extraSmall

/**
 * The cast throws if ender is not a ModelEnder, so only enders built by the factories here are
 * accepted.
 */
fun State.Companion.simpleState(text: String, ender: Ender = Ender.noEnder()): State = ModelState.simple(text, ender as ModelEnder)
/**
 * This uses the same ModelEnder cast as simpleState, and the subtitle appears only when View is
 * also called with showSubtitle true.
 */
fun State.Companion.subtitledState(text: String, subtitle: String, ender: Ender = Ender.noEnder()): State = ModelState.subtitled(text, subtitle, ender as ModelEnder)
/**
 * When isEnabled is false, the link is drawn in the disabled colour and ignores clicks. A null
 * action leaves an enabled link clickable, but a click then does nothing.
 */
fun Ender.Companion.actionableEnder(text: String, isEnabled: Boolean = true, action: (() -> Unit)?): Ender = ModelEnder.actionableText(text, isEnabled, action)
/**
 * renderTitle draws nothing in the ender slot for this value.
 */
fun Ender.Companion.noEnder(): Ender = ModelEnder.none

@Composable
private fun renderTitle(modifier: Modifier, size: Size, showSubtitle: Boolean, showEnder: Boolean, state: State) {
		val tokens = solidColorsLocal.current

		// extraSmall gets headerXS, and every other size falls to headerM.
		val token = when (size) {
				is ModelSize.extraSmall -> fontsLocal.current.header.headerXS
				else                     -> fontsLocal.current.header.headerM
		}

		val text: String
		var subtitle: String? = null
		var ender: ModelEnder = ModelEnder.none

		// Any state that is neither simple nor subtitled leaves text empty, subtitle null and
		// ender none.
		when (state) {
				is ModelState.simple    -> {
						text = state.text
						ender = state.ender
				}

				is ModelState.subtitled -> {
						text = state.text
						subtitle = state.subtitle
						ender = state.ender
				}

				else                     -> {
						text = ""
				}
		}

		// The padding is added after the caller's modifier, so anything the caller draws, such as
		// a border, wraps around the padded area: 16dp on each side, 16dp on top and 8dp below.
		var modifier = modifier
		modifier = modifier.padding(horizontal = space16)
		modifier = modifier.padding(top = space16, bottom = space8)

		Column(modifier, horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(6.dp)) {
				Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
						// weight(1f) gives the heading all the width the ender does not take, so
						// the ender stays at the row's end and a long heading ends with an
						// ellipsis after two lines.
						Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
								Text(text, font = token, color = tokens.content.content1, overflow = TextOverflow.Ellipsis, maxLines = 2)
						}
						if (showEnder) {
								when (ender) {
										is ModelEnder.actionableText -> {
												val color = if (ender.isEnabled) tokens.semantic.highlight else tokens.contentStates.disabled
												val tokens = fontsLocal.current.bodyLink.bodyLinkM
												// The link moves down 2dp only when size equals
												// smallSize(), which lines it up with the larger
												// headerM heading.
												var modifier = Modifier.padding(start = space16, top = if (size == Size.smallSize()) 2.dp else 0.dp)
												// The cast is needed because ender is a var captured
												// by the lambda, so Kotlin does not carry the smart
												// cast into it.
												modifier = modifier.clickable(enabled = ender.isEnabled, onClick = { (ender as ModelEnder.actionableText).action?.invoke() })
												Text(ender.text, font = tokens, color = color, modifier = modifier)
										}

										is ModelEnder.icon           -> {
												var modifier = Modifier.padding(start = space16)
												modifier = modifier.clickable(enabled = ender.isEnabled, onClick = { (ender as ModelEnder.icon).action?.invoke() })
												GardatorColoredIcon(ender.image, modifier = modifier)
										}

										else                          -> {
										}
								}
						}
				}
				// A subtitle needs both showSubtitle and a subtitled state. A simple state keeps
				// subtitle null.
				if (showSubtitle && subtitle != null) Text(subtitle, font = fontsLocal.current.body.bodyM, color = tokens.content.content2)
		}
}

/*
 * Renders a stack of cards. The card at the selected item's index sits on top at full width,
 * earlier cards are parked off-screen to the left, and later cards sit behind it, narrower and
 * shifted down. One state map holds each card's horizontal offset: the launched effect and the
 * drag handlers write to it, and spring animations read from it, so a drag moves a card only by
 * changing its map entry. Only the selected card takes drag input. A rightward drag pulls the
 * previous card back in, and a leftward drag moves the top card. On release the code either
 * reports an item through a callback or snaps the cards back. A preview object supplies sample
 * round card content.
 */
package com.synedor.compose.components.slidingCard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space8
import kotlin.math.abs

object SlidingCardListPreviewContent {

    val defaultContent: @Composable () -> Unit = {}

    /**
     * Preview content is a circular card that fills the slot, is coloured by item.color and shows
     * the index; the shadow flag is not read.
     */
    val itemContent: @Composable (BoxScope.(item: SlidingCardPreviewItem, index: Int, shadowVisibilityState: Boolean) -> Unit) =
        { item, i, showShadow ->
            Card(
                modifier = Modifier.matchParentSize(),
                shape = CircleShape,
                backgroundColor = item.color,
                contentColor = Color.White,
            ) {
                Text(
                    text = i.toString(),
                    font = fontsLocal.current.detail.detailS
                )
            }
        }
}

@Composable
fun <T> SlidingCardList(
	modifier: Modifier = Modifier,
	items: List<T>,
	selectedItem: T,
	cardWidth: Dp = space8,
	cardHeight: Float = 0.9f,
	cardSpacing: Float = 3f,
	swipeVelocityFactor: Float = 1.2f,
	isHeaderEnabled: Boolean = false,
	isDraggingRightToLeftEnabled: Boolean = true,
	isDraggingLeftToRightEnabled: Boolean = true,
	contentForIndex: @Composable (BoxScope.(item: T, index: Int, isTopOrRemoved: Boolean) -> Unit),
	header: @Composable () -> Unit = {},
	onSwipedItemFromLeftToRight: ((item: T) -> Unit)? = null,
	onSwipedItemFromRightToLeft: ((item: T) -> Unit)? = null,
) {
	// Read through updated state so the drag handler sees the latest value; it is also a
	// pointerInput key, so a change restarts gesture detection.
	val currentIsDraggingRightToLeftEnabled by rememberUpdatedState(isDraggingRightToLeftEnabled)

	BoxWithConstraints(
		modifier = modifier,
		contentAlignment = Alignment.Center
	) {
		// Horizontal offset, in pixels, that moves a card fully out of the visible area
		val removedPageOffset = with(LocalDensity.current) {
			// Negative value: maxWidth plus cardWidth converted to pixels, e.g. a total of 400dp
			// at density 2 gives -800px.
			remember(maxWidth) { -(maxWidth + cardWidth).toPx() }
		}
		// Distance a drag must pass to count as a swipe; with -800px and cardSpacing 3 it is about
		// 266.7px.
		val swipeThreshold = remember(removedPageOffset, cardSpacing) { abs(removedPageOffset / cardSpacing) }
		// A missing entry reads as 0f, the resting position.
		val offsetMap = remember { mutableStateMapOf<Int, Float>() }
		// Recomputed only when items or selectedItem change; it is -1 if selectedItem is absent,
		// and then no card counts as removed and none takes drag input.
		val currentEventIndex by remember(items, selectedItem) { mutableIntStateOf(items.indexOf(selectedItem)) }

		items.forEachIndexed { index, item ->
			val isLast = index == items.size - 1
			// Cards up to and including the selected one are drawn at full width and unshifted;
			// the rest use cardHeight as a width fraction and sit space8 lower.
			val isRemoved = index <= currentEventIndex

			val scaleAnimation by animateFloatAsState(
				targetValue = cardScale(isRemoved, cardHeight),
				animationSpec = tween(durationMillis = 500),
				label = "ScaleAnimation"
			)

			val offsetHeightAnimation by animateDpAsState(
				targetValue = if (isRemoved) 0.dp else space8,
				animationSpec = spring(),
				label = "OffsetHeightAnimation"
			)
			// Eases toward the map entry with a soft spring, so each drag delta written to the map
			// is followed smoothly rather than applied at once.
			val offsetWidthAnimation by animateFloatAsState(
				targetValue = offsetMap[index] ?: 0f,
				animationSpec = spring(
					dampingRatio = Spring.DampingRatioLowBouncy,
					stiffness = Spring.StiffnessLow
				),
				label = "OffsetWidthAnimation"
			)

			// Cards before the current one are kept out of view
			LaunchedEffect(currentEventIndex) {
				// Runs on first composition and again whenever currentEventIndex changes, which
				// resets every card's offset.
				offsetMap[index] = if (index < currentEventIndex) removedPageOffset else 0f
			}

			// zIndex of -index draws lower indices above higher ones, so the selected card covers
			// the cards behind it.
			Box(
				modifier = Modifier
					.fillMaxHeight()
					.fillMaxWidth(scaleAnimation)
					.offset(y = offsetHeightAnimation)
					.offset(x = with(LocalDensity.current) { offsetWidthAnimation.toDp() })
					.zIndex(-index.toFloat())
					.then(
						if(currentEventIndex == index) {
							Modifier.pointerInput(isDraggingLeftToRightEnabled, currentIsDraggingRightToLeftEnabled) {
								// Set by the first drag event and cleared on drag end, so one
								// gesture cannot switch from moving one card to moving the other.
								var isSwipingRight: Boolean? = null
								detectDragGestures(
									onDragEnd = {
										val swipingToRightPercent = offsetMap[index -1] ?: 0f
										if (index > 0 && swipingToRightPercent > removedPageOffset + swipeThreshold && isDraggingLeftToRightEnabled) {
											// The previous card was pulled more than
											// swipeThreshold past its parked offset (above
											// -533.3px with the numbers above), so it settles at 0
											// and the callback receives this card's item.
											offsetMap[index - 1] = 0f
											onSwipedItemFromLeftToRight?.invoke(item)
										} else if ((offsetMap[index] ?: 0f) < -swipeThreshold && !isLast && currentIsDraggingRightToLeftEnabled) {
											// A leftward drag past -swipeThreshold on a card that
											// is not last stores the magnitude of
											// removedPageOffset and reports the item.
											offsetMap[index] = -removedPageOffset
											onSwipedItemFromRightToLeft?.invoke(item)
										} else {
											// Neither swipe qualified, so the top card returns to
											// 0 and the previous card goes back to its parked
											// offset.
											offsetMap[index] = 0f
											if (index > 0) offsetMap[index - 1] = removedPageOffset
										}
										isSwipingRight = null
									},
									onDrag = { _, offset ->
										if (isSwipingRight == null) {
											isSwipingRight = offset.x >= 0
										}
										if (isSwipingRight == true) {
											if (offset.x > 0 && isDraggingLeftToRightEnabled && index > 0) {
												offsetMap[index] = 0f
												// The top card stays put while the previous card
												// moves right; if that card has no entry yet it is
												// set to 0 instead of shifted by the delta.
												offsetMap[index - 1] = offsetMap[index - 1]?.plus(offset.x * swipeVelocityFactor) ?: 0f
											}
										} else {
											if (offset.x <= 0 && !isLast && currentIsDraggingRightToLeftEnabled) {
												// Scaled by swipeVelocityFactor, e.g. a -10px delta
												// moves the card -12px at the default 1.2.
												offsetMap[index] = (offsetMap[index] ?: 0f) + offset.x * swipeVelocityFactor
											}
										}
									}
								)
							}
						} else {
							Modifier
						}
					),
				contentAlignment = Alignment.Center
			) {
				contentForIndex(item, index, isRemoved)
			}
		}
		// The header is composed after the cards in the same Box and fades in or out as
		// isHeaderEnabled changes.
		AnimatedVisibility(
			visible = isHeaderEnabled,
			enter = fadeIn(),
			exit = fadeOut()
		) { header() }
	}
}

/**
 * Returns 1f for top or removed cards, otherwise the given width fraction.
 */
private fun cardScale(isTopOrRemoved: Boolean, scale: Float): Float = if (isTopOrRemoved) 1f else scale

package com.synedor.compose.extensions

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.math.max
import kotlin.math.min

typealias LayerScope = GraphicsLayerScope

/**
 * Progress rises as contentY falls below imageHeight minus fadeOffset, scaled over the content
 * height beyond the image and multiplied by velocity.
 */
private fun fadeProgress(
  contentY: Float,
  imageHeight: Float,
  contentHeight: Float,
  fadeOffset: Float,
  velocity: Float
): Float {
  // Clamped to 0..1. Example: imageHeight 400, contentY 100, offset 0, contentHeight 1500,
  // velocity 5.5 gives 300 / 1100 * 5.5 = 1.5, which is clamped to 1.
  return min(
    1f,
    max(
      0f,
      ((imageHeight - contentY - fadeOffset) / (contentHeight - imageHeight) * velocity)
    )
  )
}

/**
 * Applies a modeifer if a needed condition is met.
 *
 * @receiver Modifier: The original Modifier to be chained.
 * @param condition Boolean value to check included modifier.
 * @param ifTrue Modifier that is chained to the original if condition is met.
 * @param ifFalse Optional modifier chained in case condition is not met.
 * @return Modifier.
 */
fun Modifier.conditionalModifier(
  condition: Boolean,
  ifTrue: Modifier.() -> Modifier,
  ifFalse: (Modifier.() -> Modifier)? = null
): Modifier {
  return when {
    condition -> then(ifTrue(this))
    // ifFalse is used only when the condition is false and a block was given; otherwise the
    // receiver is returned unchanged.
    ifFalse != null -> then(ifFalse(this))
    else -> this
  }
}

/**
 * Applies a composed modeifer if a needed condition is met.
 *
 * @receiver Modifier: The original Modifier to be chained.
 * @param condition Boolean value to check included modifier.
 * @param modifier Modifier that is chained to the original if condition is met.
 * @return Modifier.
 */
@Composable
fun Modifier.conditionalComposedModifier(
  condition: Boolean,
  modifier: @Composable Modifier.() -> Modifier,
): Modifier {
  return if (condition) then(modifier(this)) else this
}

/**
 * Applies a custom formula to elements with alpha to achieve a fade effect.
 *
 * @receiver Modifier: The original Modifier to be chained.
 * @param contentY Float: A calculated Y pointer, usually this would be the current scroll index + the height of all the items prior to the current item (total height).
 * @param imageHeight Float: Maximum height of the image.
 * @param contentHeight Float: Height of the content excluding the (imageHeight).
 * @param fadeOffset Float: Custom offset that can be set to "lazy start" the effect.
 * @param velocity Float: Number to be multiplied as friction to elongate the effect.
 * @param startAt Float: Value added to the computed fade progress.
 * @return Modifier.
 */
fun Modifier.applyFadeOffset(
  contentY: Float,
  imageHeight: Float,
  contentHeight: Float,
  fadeOffset: Float = 0f,
  velocity: Float = 5.5f,
  startAt: Float = 0f
): Modifier {
  return graphicsLayer {
    // startAt is added after the clamp, so alpha runs from startAt to startAt + 1.
    alpha =
      startAt + fadeProgress(contentY, imageHeight, contentHeight, fadeOffset, velocity)
  }
}

/**
 * Applies a custom formula to elements with alpha to achieve a parallax effect.
 *
 * @receiver Modifier: The original Modifier to be chained.
 * @param contentY Float: A calculated Y pointer, usually this would be the current scroll index + the height of all the items prior to the current item (total height).
 * @param imageHeight Float: Maximum height of the image.
 * @param contentHeight Float: Height of the content excluding the (imageHeight).
 * @param fadeOffset Float: Custom offset that can be set to "lazy start" the effect.
 * @param velocity Float: Number to be multiplied as friction to elongate the effect.
 * @return Modifier.
 */
fun Modifier.applyFadeAlpha(
  contentY: Float,
  imageHeight: Float,
  contentHeight: Float,
  fadeOffset: Float,
  velocity: Float
): Modifier {
  return graphicsLayer {
    // The inverse fade: fully opaque at progress 0 and transparent at progress 1.
    alpha = 1 - fadeProgress(contentY, imageHeight, contentHeight, fadeOffset, velocity)
  }
}

/**
 * Disables gestures for any widget that contains a position.
 *
 * @receiver Modifier: The original Modifier to be chained.
 * @param disabled Boolean: Enables or disables disableGestures.
 * @return Modifier.
 */
fun Modifier.disableGestures(disabled: Boolean): Modifier {
  if (!disabled) return this
  // The Unit key installs the block once; it is not restarted while the modifier stays in place.
  return this.pointerInput(Unit) {
    awaitPointerEventScope {
      // consume every pointer event in the initial pass
      // so that no child receives it
      while (true) {
        // The Initial pass reaches parents before children, so consuming events here leaves
        // nothing unconsumed for children.
        awaitPointerEvent(pass = PointerEventPass.Initial)
          .changes.forEach { it.consume() }
      }
    }
  }
}


/**
 * Parallax effect scale view and graphic view
 *
 * @param scrollState ScrollState: The state of the scroll to use it in calcules.
 * @param offsetVelocity Float: Speed of the effect, every 100 pixels we want the image be translated up.
 * @param initialScaleValue Float: Initial value to scale the widget, this is outside the translation. Default value is 1.1.
 * @param scaleVelocity Float: Speed to scale the view until we reach the target height.
 * @param isInsideScroll Boolean: Enables or disables when the verticalScroll is nested in other scrollables.
 * @return Modifier.
 */
fun Modifier.parallax(
  scrollState: ScrollState,
  offsetVelocity: Float = 0.40F,
  initialScaleValue: Float = 1.1F,
  scaleVelocity: Float = 0.01F,
  isInsideScroll: Boolean = false
): Modifier =
  graphicsLayer {
    fun LayerScope.commonTranslation() {
      scale(initialScaleValue)
      val translation =
        scrollState.value * offsetVelocity * (if (isInsideScroll) 1F else -1F)
      // The scale never drops below 1. Example: at translation -200 the value is 1.1 - 2 = -0.9,
      // which is clamped to 1; at scroll 0 it is initialScaleValue.
      val scale = max(1F, (initialScaleValue + (scaleVelocity * translation)))
      translationY = translation
      scaleX = scale
      scaleY = scale
    }

    commonTranslation()
  }

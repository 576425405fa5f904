/*
 * Minimal page implementation pairing the required id with a display message.
 */
package com.synedor.compose.components.carousel

internal data class HorizontalCarouselPreviewPage(override val id: Int, val message: String) :
  IHorizontalCarouselPage

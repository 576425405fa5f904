/*
 * Contract for carousel items: each page exposes an integer id.
 */
package com.synedor.compose.components.carousel

interface IHorizontalCarouselPage {
  val id: Int
}

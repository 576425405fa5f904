/*
 * Declares top-level dp and sp constants for spacing, heights, touch targets, strokes and font
 * sizes, then text-size and spacing names that alias them. Top-level properties in one file
 * initialize in declaration order, so each alias must stay below its source.
 */
package com.synedor.compose.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Spacing
val space4 = 4.dp
val space8 = 8.dp
private val space8Alt = 8.dp
val space12 = 12.dp
val space12Alt = 12.dp
val space16 = 16.dp
val space24 = 24.dp
val space32 = 32.dp

private val fontSize12 = 12.sp
private val fontSize14 = 14.sp
val fontSize16 = 16.sp
private val fontSize16Alt = 16.sp

private val fontSize36 = 36.sp
private val fontSize40 = 40.sp
val fontSize28 = 28.sp
private val fontSize24 = 24.sp
private val fontSize22 = 22.sp
private val fontSize20 = 20.sp
private val fontSize18Alt = 18.sp
private val fontSize18 = 18.sp
private val fontSize14Alt = 14.sp
private val fontSize12Alt = 12.sp
private val fontSize12Bold = 12.sp
val height26 = 26.dp
val height36 = 36.dp
val height40 = 40.dp
val height48Alt = 48.dp
val height48 = 48.dp
val height56 = 56.dp
private val height46 = 46.dp
private val width136 = 136.dp
val touchTarget48 = 48.dp
val touchTarget44 = 44.dp
private val touchTarget44Alt = 44.dp
val space4Alt = 4.dp
private val space5 = 5.dp
val stroke1 = 1.dp
val stroke2 = 2.dp

// Text sizes that GardatorTextStyle builds on
val bodyXS = fontSize12
val bodyS = fontSize14
val bodyM = fontSize16Alt
val bodyL = fontSize18
val headerXS = fontSize18Alt
val headerM = fontSize22
val headerL = fontSize24
val headerXL = fontSize28
val headerXXL = fontSize36
val scoreText = fontSize40
val initialText = fontSize14Alt

// Named spacing steps
val small = space8
val smallMedium = space12
val medium = space16
val mediumBig = space24
val big = space32
val toolbarHeight = height56

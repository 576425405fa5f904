/*
 * Lists the two toolbar icon kinds: cross and back.
 */
package com.synedor.compose.components.toolbar

enum class IconType { cross, back }

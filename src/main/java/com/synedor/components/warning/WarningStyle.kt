/*
 * Two named colour styles a warning can take: yellow or blue.
 */
package com.synedor.components.warning

enum class WarningStyle {
    yellow,
    blue
}

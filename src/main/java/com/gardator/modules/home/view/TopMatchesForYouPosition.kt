/*
 * Lists the two positions a topMatchesForYou mode can carry on home.
 */
package com.gardator.modules.home.view

enum class TopMatchesForYouPosition {
    top,
    bottom
}

/*
 * Modes that SwipableViewpager reads to allow all, one, or no swipe directions.
 */
package com.synedor.components.viewpager

enum class SwipeDirection {
    ALL,
    LEFT,
    RIGHT,
    NONE
}

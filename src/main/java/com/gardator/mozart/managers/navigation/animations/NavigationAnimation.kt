/*
 * Lists the nine named navigation animation styles.
 */
package com.gardator.mozart.managers.navigation.animations

enum class NavigationAnimation {
    none,
    noneTransparent,
    push,
    present,
    fade,
    transparent,
    custom,
    modal,
    floatingBottom
}

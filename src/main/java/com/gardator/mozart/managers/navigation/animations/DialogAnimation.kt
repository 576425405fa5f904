/*
 * Names the dialog animation styles, of which standard is the only one.
 */
package com.gardator.mozart.managers.navigation.animations

enum class DialogAnimation {
    standard
}

/*
 * Chooses the selection layout: a fixed slot count, or free scrolling.
 */
package com.gardator.modules.contact.view

sealed class SelectionDisplayMode {
    data class fixed(val slots: Int) : SelectionDisplayMode()
    object scroll : SelectionDisplayMode()
}

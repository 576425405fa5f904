/*
 * Enumerates three home tooltip kinds plus a none value.
 */
package com.gardator.modules.home.presenter.newHome

enum class HomeTooltipType {
    uploadScore,
    createGroup,
    plusButton,
    none
}

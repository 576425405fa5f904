/*
 * Actions the user can take in the drop-in modal: add to calendar or check out.
 */
package com.gardator.modules.academy.model.dropinmodal

import com.gardator.mozart.architecture.mvi.ViewAction

enum class DropInModalAction : ViewAction {
    tapAddToCalendar,
    tapCheckout
}

/*
 * Results that intro actions hand to the presenter: slides loaded, a page selected, a next page
 * requested, or closed.
 */
package com.gardator.modules.entrypoint.type.intro.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PaywallIntroActionResult : ActionResult {
    object slidesLoaded : PaywallIntroActionResult()

    data class pageSelected(val newPosition: Int) : PaywallIntroActionResult()

    data class requestNextPage(val nextPage: Int) : PaywallIntroActionResult()

    object closed : PaywallIntroActionResult()
}

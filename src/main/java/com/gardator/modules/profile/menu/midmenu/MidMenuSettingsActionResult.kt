/*
 * Sealed marker for settings results; MidMenuActionResult.cancelDelete implements it.
 */
package com.gardator.modules.profile.menu.midmenu

sealed interface MidMenuSettingsActionResult

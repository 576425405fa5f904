package com.gardator.modules.profile.menu.midmenu

/**
 * Marker with no members; MidMenuActionResult.cancelDelete implements it.
 */
interface MidMenuSettingsActionResult

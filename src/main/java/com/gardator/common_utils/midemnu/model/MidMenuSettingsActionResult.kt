package com.gardator.common_utils.midemnu.model

/**
 * Empty marker interface, implemented here by MidMenuActionResult.cancelDelete.
 */
interface MidMenuSettingsActionResult

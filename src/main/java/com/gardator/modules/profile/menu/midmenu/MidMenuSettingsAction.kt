/*
 * Sealed marker with no members; its implementers must be in this module and package.
 */
package com.gardator.modules.profile.menu.midmenu

sealed interface MidMenuSettingsAction

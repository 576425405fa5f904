/*
 * Navigation ids for setting screens; callers compare them by toString.
 */
package com.gardator.modules.setting.coordinator

sealed class SettingNavigationId {
    object settingSportSelector: SettingNavigationId()
}

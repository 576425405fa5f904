/*
 * Models toolbar entries: notifications and chats carry an unread flag, and createElement carries
 * none.
 */
package com.gardator.modules.home.view.newHome

sealed class HomeTabToolbarItem {
    data class notifications(val unread: Boolean) : HomeTabToolbarItem()
    data class chats(val unread: Boolean) : HomeTabToolbarItem()
    object createElement : HomeTabToolbarItem()
}

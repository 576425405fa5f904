/*
 * Visual kind of a row; danger marks destructive entries such as deleting the account.
 */
package com.gardator.modules.profile.menu.midmenu

sealed class MidMenuItemType {

    object standard : MidMenuItemType()
    object danger : MidMenuItemType()

}

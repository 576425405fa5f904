/*
 * Receives notification state to display and switches the view's visibility.
 */
package com.gardator.modules.social.profile.view

import com.synedor.core.IView

interface ISocialNotificationView : IView {

    fun showState(state: SocialNotificationsState)

    fun setVisible(visible: Boolean)
}

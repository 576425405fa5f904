/*
 * View contract that receives an untyped list of notification options to render.
 */
package com.gardator.modules.social.profile.view

import com.synedor.core.IView

interface ISocialNotificationOptionsView : IView {

    fun showOptions(options: List<Any?>)

}

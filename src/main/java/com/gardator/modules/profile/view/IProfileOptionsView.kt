/*
 * Lists display toggles for a profile options screen: a chat count, a debts flag and visibility
 * switches for several menu entries.
 */
package com.gardator.modules.profile.view

import com.synedor.core.IView

interface IProfileOptionsView : IView {
    fun setChatCount(amount : Int)
    fun setHasDebts(hasDebts : Boolean)
    fun setShowValidateEmail(validate: Boolean)
    fun setShowFillingProfileButton(show : Boolean)
    fun setMembershipsVisible(visible: Boolean)
    fun setPremiumSubscriptionsVisible(visible: Boolean)
    fun setReferalProgramVisible(visible: Boolean)
}

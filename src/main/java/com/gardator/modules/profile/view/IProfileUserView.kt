/*
 * Contract for a view showing user info, with settable add-sport-button and loading flags.
 */
package com.gardator.modules.profile.view

import com.gardator.modules.profile.model.ProfileUserInfoItem
import com.synedor.core.IView

interface IProfileUserView: IView {
    fun setUserInfoView(item: ProfileUserInfoItem)
    var showAddSportButton: Boolean
    var isLoading: Boolean
}

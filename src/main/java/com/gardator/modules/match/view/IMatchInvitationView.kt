/*
 * The presenter uses this contract to toggle loading and to display one match invitation.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.MatchInvitationItem
import com.synedor.core.IView

interface IMatchInvitationView : IView {

    fun setLoading(loading: Boolean)

    fun showInvitation(item: MatchInvitationItem)
}

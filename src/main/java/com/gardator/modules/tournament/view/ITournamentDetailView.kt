/*
 * View contract a tournament detail screen implements to receive its item, loading states and
 * notification status.
 */
package com.gardator.modules.tournament.view

import com.gardator.modules.tournament.model.TournamentDetailItem
import com.gardator.modules.tournament.model.TournamentDetailNotificationStatus
import com.synedor.core.IView

interface ITournamentDetailView : IView {

    fun setItem(item: TournamentDetailItem)

    fun setLoading(loading: Boolean)

    /**
     * Kept separate from setLoading, so tenant loading can be toggled independently.
     */
    fun setLoadingTenant(loading: Boolean)

    fun setNotificationStatus(status: TournamentDetailNotificationStatus)
}

/*
 * View contract for showing a confirmation with a title, a date, an optional price and an optional
 * icon.
 */
package com.gardator.modules.league.view

import com.synedor.core.IView

interface ILeagueConfirmationView : IView {
    fun showConfirmation(
        title: String,
        date: String,
        price: String?,
        icon: Int?,
    )
}

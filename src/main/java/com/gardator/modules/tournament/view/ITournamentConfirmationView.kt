/*
 * Contract for a screen that shows a confirmation with a title, a date, an optional price and an
 * optional drawable icon.
 */
package com.gardator.modules.tournament.view

import androidx.annotation.DrawableRes
import com.synedor.core.IView

interface ITournamentConfirmationView : IView {
    fun showConfirmation(
        title: String,
        date: String,
        price: String?,
        @DrawableRes icon: Int?
    )
}

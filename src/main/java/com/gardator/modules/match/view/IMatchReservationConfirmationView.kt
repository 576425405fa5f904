/*
 * Contract for a reservation confirmation screen; the icon is an optional drawable resource.
 */
package com.gardator.modules.match.view

import androidx.annotation.DrawableRes
import com.synedor.core.IView

interface IMatchReservationConfirmationView : IView{
    fun setInfo(title: String, message:String, date:String, price:String, @DrawableRes icon:Int?=null)
}

/*
 * Contract for reviewing players: player info, a loading flag and a finish view that shows success
 * or failure.
 */
package com.gardator.modules.match.view

import com.synedor.core.IView

interface IMatchReviewPlayersView : IView {
    fun setPlayerInfo(name:String, image:String, levelProgress:Double, levelDescription:String)
    fun showFinishView(success:Boolean)
    fun setLoading(loading:Boolean)
}

/*
 * Display data for one ranking row, copied from a RankingRankItem. isOnTop and isOnBottom are
 * mutable and start as false. As data-class properties, they also take part in equals and
 * hashCode.
 */
package com.gardator.modules.ranking.view

import com.gardator.modules.ranking.model.RankingRankItem

data class RankingDetailCellItem(
    val rankItem: RankingRankItem,
    val position: Int,
    val points: String,
    val unitOfPoints: String,
    val playerName: String?,
    val playerPhoto: String?,
    val countryCode: String?,
    val isContentVisible: Boolean,
    var isOnTop: Boolean,
    var isOnBottom: Boolean
) {

    /**
     * isContentVisible is the inverse of isCenteredRank, so a centered rank gives false, and the
     * cell renders it 88dp tall and invisible.
     */
    constructor(rankItem: RankingRankItem) : this (
        rankItem = rankItem,
        position = rankItem.position,
        points = rankItem.points,
        unitOfPoints = rankItem.unitOfPoints,
        playerName = rankItem.playerName,
        playerPhoto = rankItem.playerPhoto,
        countryCode = rankItem.countryCode,
        isContentVisible = rankItem.isCenteredRank.not(),
        isOnTop = false,
        isOnBottom = false
    )
}

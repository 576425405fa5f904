package com.gardator.modules.ranking.model

/** This class contains the needed information for view the data of rankings*/
data class RankingRankItem(val data: Any,
                           val position: Int,
                           val points: String,
                           val unitOfPoints: String,
                           val playerId: String,
                           val playerName: String?,
                           val playerPhoto: String?,
                           val countryCode: String?,
                           val isCenteredRank: Boolean
)

package com.gardator.modules.ranking.interactor

val rankLimit: Int = 500
/**
 * Integer division, so the rankLimit of 500 gives 250, and an odd limit would round down.
 */
val halfRankLimit: Int = rankLimit / 2

/*
 * Lifecycle states of the ranking detail interactor, from first load through errors.
 */
package com.gardator.modules.ranking.interactor

enum class RankingDetailInteractorStatus {
    loading, loaded, movingRank, reloading, error
}

/*
 * Models one player slot on a result card: a known user with id and picture, an anonymous player
 * with only a name and level, or an empty seat.
 */
package com.gardator.common_utils.model.results

import com.dalsatia.model.generic.Id
import java.math.BigDecimal

sealed class ResultCardPlayer {

    data class Default(
        val userId: Id,
        val name: String,
        val imageUrl: String?,
        val level: BigDecimal?
    ) : ResultCardPlayer()

    data class Anonymous(
        val name: String,
        val level: BigDecimal? = null
    ) : ResultCardPlayer()

    data object Empty : ResultCardPlayer() {

        override fun toString(): String {
            return "Empty"
        }
    }
}

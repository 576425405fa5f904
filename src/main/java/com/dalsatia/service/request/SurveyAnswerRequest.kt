/*
 * Builds a survey answer about a match: an NPS value, an optional reason and comments, and any
 * number of player level reviews. Each builder method returns a new request and leaves the
 * receiver as it was, so calls can be chained. toMap then flattens the result into nested maps and
 * leaves out unset optional fields.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.SurveyAnswerLevelReviewType
import com.dalsatia.model.people.User
import com.gardator.foundation.extension.mapNotNullCatching
import java.math.BigDecimal

/**
 * Private, so outside code can only start from the match constructor below and change the result
 * through the builder methods.
 */
class SurveyAnswerRequest private constructor(
    private val objectId: String,
    private val objectType: String,
    private val npsValue: String,
    private val reason: String?,
    private val comments: String?,
    private val playerReviews: List<PlayerReview>
) {

    data class PlayerReview(
        val player: MatchPlayer,
        val type: SurveyAnswerLevelReviewType,
        val levelValue: BigDecimal,
        val sportId: SportId
    )

    /**
     * objectId is the match id's description and objectType is fixed to MATCH. Reason and comments
     * start null, and reviews start empty.
     */
    constructor(
        match: Match,
        npsValue: String
    ) : this(
        objectId = match.matchId.description,
        objectType = "MATCH",
        npsValue = npsValue,
        reason = null,
        comments = null,
        playerReviews = emptyList()
    )

    /**
     * Appends to a new list, so reviews keep the order they were added in. Adding the same player
     * twice keeps both entries.
     */
    fun addPlayerReview(
        player: MatchPlayer,
        type: SurveyAnswerLevelReviewType,
        levelValue: BigDecimal,
        sportId: SportId
    ): SurveyAnswerRequest {
        val item = PlayerReview(
            player = player,
            type = type,
            levelValue = levelValue,
            sportId = sportId
        )
        return SurveyAnswerRequest(
            objectId = objectId,
            objectType = objectType,
            npsValue = npsValue,
            reason = reason,
            comments = comments,
            playerReviews = playerReviews + listOf(item)
        )
    }

    /**
     * Replaces any earlier reason and carries every other field over unchanged.
     */
    fun withReason(reason: String): SurveyAnswerRequest {
        return SurveyAnswerRequest(
            objectId = objectId,
            objectType = objectType,
            npsValue = npsValue,
            reason = reason,
            comments = comments,
            playerReviews = playerReviews
        )
    }

    /**
     * Replaces any earlier comments in the same way as withReason.
     */
    fun withComments(comments: String): SurveyAnswerRequest {
        return SurveyAnswerRequest(
            objectId = objectId,
            objectType = objectType,
            npsValue = npsValue,
            reason = reason,
            comments = comments,
            playerReviews = playerReviews
        )
    }

    /**
     * reason and comments appear only when set. level_reviews is always put, even when no review
     * was added. user_id is taken from User.me at call time, not from the match.
     */
    fun toMap(): Map<String, Any> {
        return buildMap {
            put("user_id", User.me)
            put("object_id", objectId)
            put("object_type", objectType)
            put("nps_value", npsValue)

            reason?.let {
                put("reason", it)
            }

            comments?.let {
                put("comments", it)
            }

            put("level_reviews", playerReviews.mapNotNullCatching { review ->
                buildMap<String, Any> {
                    put("sport_id", review.sportId)
                    put("type", review.type)
                    put("level", review.levelValue)
                    // Only the identifiers that are present are sent for the reviewed player
                    put("player", buildMap<String, Any> {
                        // A player with none of the three ids yields an empty player map.
                        review.player.userId?.let {
                            put("user_id", it)
                        }
                        review.player.contactId?.let {
                            put("contact_id", it)
                        }
                        review.player.merchantId?.let {
                            put("merchant_id", it)
                        }
                    })
                }
            })
        }
    }
}

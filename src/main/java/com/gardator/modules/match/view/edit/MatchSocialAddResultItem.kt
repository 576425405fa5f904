/*
 * Data class holding the add-result screen state: loading flag, feed visibility choices, per-team
 * scores, result status, title and message, attached photos and videos with their caps, match
 * date, sport and optional score background.
 */
package com.gardator.modules.match.view.edit

import com.gardator.common_utils.model.VideoMediaItem
import java.io.File
import java.util.Date

data class MatchSocialAddResultItem(
    val isLoading: Boolean,
    val feedVisibilityTypeItems: List<MatchSocialAddResultFeedVisibilityTypeItems>,
    val scores: List<MatchSocialTeamScoreItem>,
    val resultStatus: MatchSocialResultStatusItem,
    val title: String,
    val message: String?,
    val attachedImages: List<File>,
    val maxPhotos: Int,
    val attachedVideos: List<VideoMediaItem>,
    val maxVideos: Int,
    val matchDate: Date,
    val matchSport: MatchSportItem,
    val scoreBackgroundImage: String?
)

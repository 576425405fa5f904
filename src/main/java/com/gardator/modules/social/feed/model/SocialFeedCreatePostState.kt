/*
 * Snapshot of the create-post screen: author details, the available and selected feeds, the post
 * kind, and attached images and videos with their maximum counts.
 */
package com.gardator.modules.social.feed.model

import com.gardator.common_utils.model.VideoMediaItem
import java.io.File

data class SocialFeedCreatePostState(
    val userId: String,
    val userFullName: String,
    val userProfileImage: String?,
    val availableFeeds: List<SocialFeedViewType>,
    val selectedFeed: SocialFeedViewType,
    val feedPostViewType: SocialCreateFeedPostViewType,
    val attachedImages: List<File>,
    val maxPhotos: Int,
    val attachedVideos: List<VideoMediaItem?>,
    val maxVideos: Int,
)

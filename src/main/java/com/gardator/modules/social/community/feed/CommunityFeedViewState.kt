package com.gardator.modules.social.community.feed

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * The community feed screen shows a fixed toolbar and the hosted feed, so its state holds nothing.
 */
class CommunityFeedViewState : ViewState

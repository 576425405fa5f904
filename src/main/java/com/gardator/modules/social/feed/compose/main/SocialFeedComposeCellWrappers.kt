/*
 * Hosts three existing view-based feed cells inside Compose through AndroidView. Each wrapper
 * inflates its layout once in factory, wraps it in the matching cell holder, binds the item and
 * returns only the holder's itemView. On each update it wraps that same view in a fresh holder,
 * rebinds the current item and sets listeners that turn cell events into SocialFeedMVIViewAction
 * values passed to dispatch. Listeners are set only in update, which AndroidView also runs right
 * after factory, so the first frame gets them as well.
 */
package com.gardator.modules.social.feed.compose.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.gardator.modules.social.R
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.feed.model.SocialFeedWelcomeListItem
import com.gardator.modules.social.feed.view.SocialFeedEmptyStatePostCell
import com.gardator.modules.social.feed.view.SocialFeedMatchCell
import com.gardator.modules.social.feed.view.SocialFeedPostCell

@Composable
fun MatchCell(
    modifier: Modifier = Modifier,
    item: SocialFeedListItem,
    dispatch: (SocialFeedMVIViewAction) -> Unit
) {
    // Inflating with a null parent and attachToRoot false leaves attaching the view to
    // AndroidView. The holder built in factory is not kept; only its view is.
    AndroidView(
        modifier = modifier,
        factory = { context: Context ->
            LayoutInflater.from(context)
                .inflate(R.layout.j, null, false)
                .let { SocialFeedMatchCell(it) }
                .also { it.setItem(item) }
                .itemView
        },
        update = { view: View ->
            // The cell is rebound on every update so its listeners dispatch feed actions
            SocialFeedMatchCell(view).apply {
                this.setItem(item)
                // The flag is reapplied on every update, so it holds even after a rebind.
                setAutoPlayVideo(true)
                setOnReportClick { dispatch(SocialFeedMVIViewAction.tapPostOptions(it)) }
                setLikeChangedListener { post, index -> dispatch(SocialFeedMVIViewAction.tapLikePost(post, index)) }
                setOnItemClick { dispatch(SocialFeedMVIViewAction.tapPost(it)) }
                setOnVideoAction { dispatch(SocialFeedMVIViewAction.playedVideo(it)) }
                // The Boolean reaches the fragment as fromTag, so a tapped tagged user is told
                // apart from the post's own author.
                setOnUserClick { dispatch(SocialFeedMVIViewAction.tapActor(it, false)) }
                setOnTaggedUserClick { dispatch(SocialFeedMVIViewAction.tapActor(it, true)) }
                // Only the match cell forwards tenant taps; the other wrappers have no tenant
                // action.
                setOnTenantClick { dispatch(SocialFeedMVIViewAction.tapTenantDetails(it)) }
            }
        }
    )
}

@Composable
fun PostCell(
    modifier: Modifier = Modifier,
    item: SocialFeedListItem,
    dispatch: (SocialFeedMVIViewAction) -> Unit
) {
    AndroidView(
        modifier = modifier,
        factory = { context: Context ->
            LayoutInflater.from(context).inflate(R.layout.k, null, false)
                .let { SocialFeedPostCell(it) }
                .also { it.setItem(item) }
                .itemView
        },
        update = { view: View ->
            SocialFeedPostCell(view).apply {
                this.setItem(item)
                // The post cell is always shown in compact form here, set again on each update.
                setCompact(true)
                setOnShareClick { dispatch(SocialFeedMVIViewAction.tapPostOptions(it)) }
                setOnLikeChanged { post, index -> dispatch(SocialFeedMVIViewAction.tapLikePost(post, index)) }
                setOnPostClick { dispatch(SocialFeedMVIViewAction.tapPost(it)) }
                // The link action carries both the post and the tapped URL, and the fragment
                // passes both on to the presenter.
                setOnLinkClick { post, url -> dispatch(SocialFeedMVIViewAction.tapLink(post, url)) }
                setOnCommentsClick { dispatch(SocialFeedMVIViewAction.playedVideo(it)) }
                setOnProfileClick { dispatch(SocialFeedMVIViewAction.tapActor(it, false)) }
                setOnMentionClick { dispatch(SocialFeedMVIViewAction.tapActor(it, true)) }
            }
        }
    )
}

@Composable
fun WelcomeCell(
    modifier: Modifier = Modifier,
    item: SocialFeedWelcomeListItem,
    dispatch: (SocialFeedMVIViewAction) -> Unit
) {
    AndroidView(
        modifier = modifier,
        factory = { context: Context ->
            LayoutInflater.from(context).inflate(R.layout.h, null, false)
                .let { SocialFeedEmptyStatePostCell(it) }
                .also { it.setItem(item) }
                .itemView
        },
        update = { view: View ->
            SocialFeedEmptyStatePostCell(view).apply {
                this.setItem(item)
                // The callback is replaced on every update, so it always calls the dispatch from
                // the latest composition.
                this.onClickCallback = {
                    dispatch(SocialFeedMVIViewAction.tapPhotoNameEmptyCell)
                }
            }
        }
    )
}

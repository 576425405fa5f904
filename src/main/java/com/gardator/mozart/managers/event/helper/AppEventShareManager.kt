/*
 * Wraps another IShareManager so that each share or copy call first sends an analytics event
 * through IAppEventManager and then passes the same call on unchanged. Because the event goes out
 * before delegation, it is recorded even if the wrapped share then fails.
 */
package com.gardator.mozart.managers.event.helper

import android.graphics.Bitmap

import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.share.IShareManager

class AppEventShareManager(
    private val shareManager: IShareManager,
    private val appEventManager: IAppEventManager
) : IShareManager {

    override fun shareText(textToShare: String) {
        appEventManager.sendEvent(MozartEvent.shareText())
        shareManager.shareText(textToShare)
    }

    override fun shareImage(image: Bitmap) {
        appEventManager.sendEvent(MozartEvent.shareImage())
        shareManager.shareImage(image)
    }

    /**
     * A resource image reports the same shareImage event as a bitmap, so the two cannot be told
     * apart in the events.
     */
    override fun shareImageResource(imageRes: Int) {
        appEventManager.sendEvent(MozartEvent.shareImage())
        shareManager.shareImageResource(imageRes)
    }

    override fun copyToClipboard(text: String) {
        appEventManager.sendEvent(MozartEvent.copyToClipboard())
        shareManager.copyToClipboard(text)
    }
}

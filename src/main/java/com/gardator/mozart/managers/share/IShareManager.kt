/*
 * Contract for sharing text and copying it to the clipboard.
 */
package com.gardator.mozart.managers.share

interface IShareManager {
    fun shareText(textToShare: String)
    fun copyToClipboard(text: String)
}

/*
 * Supplies a deep link handler through getHandler.
 */
package com.gardator.mozart.managers.deeplink

interface IDeepLinkHandlerProvider {
    fun getHandler(): IDeepLinkHandler
}

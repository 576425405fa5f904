package com.gardator.mozart.managers.deeplink

import android.net.Uri
import com.gardator.foundation.promise.Promise

/**
 * Data store service for deep links.
 */

interface IDeepLinkStoreService {

    /**
     * Retrieves the list of stored deep links.
     */
    fun getLinks(): Promise<List<Uri>>

    /**
     * Removes the specified link from the store and returns the remaining links.
     */
    fun addLink(link: Uri): Promise<List<Uri>>

    /**
     * Puts the specified link first in the store, adding it if absent, and returns the stored links.
     */
    fun removeLink(link: Uri): Promise<List<Uri>>
}

/*
 * Declares reading and regenerating a group's share link, each done asynchronously through a
 * Promise.
 */
package com.gardator.community.groups.interactor

import com.gardator.foundation.promise.Promise

interface IGroupShareLinkInteractor {
    fun getShareLink(): Promise<String>
    fun resetShareLink(): Promise<String>
}

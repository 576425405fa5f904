/*
 * Checks an app version string, resolving to a VersionControl.
 */
package com.dalsatia.service

import com.dalsatia.model.config.VersionControl

import com.gardator.foundation.promise.Promise

interface IVersionControlService {
    fun checkVersion(appVersion : String): Promise<VersionControl>

}

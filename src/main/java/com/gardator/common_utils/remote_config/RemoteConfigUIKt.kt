/*
 * Lets any Fragment reach the shared RemoteConfigUI instance, which must already be configured.
 */
package com.gardator.common_utils.remote_config

import androidx.fragment.app.Fragment

val Fragment.remoteConfig: RemoteConfigUI get() = RemoteConfigUI.shared

/*
 * Declares an empty singleton object that holds no remote-config properties.
 */
package com.gardator.general.remoteconfig.values

object RemoteConfigPropertyAcademyProperties

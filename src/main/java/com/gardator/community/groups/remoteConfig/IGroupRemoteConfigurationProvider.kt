/*
 * Declares an interface that has no members here.
 */
package com.gardator.community.groups.remoteConfig

interface IGroupRemoteConfigurationProvider

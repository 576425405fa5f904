/*
 * Contract for loading the discovery filters asynchronously.
 */
package com.gardator.modules.discovery.domain

import com.gardator.foundation.promise.Promise

interface IGetDiscoveryFilters {
    fun loadFilters(): Promise<DiscoveryFilters>
}

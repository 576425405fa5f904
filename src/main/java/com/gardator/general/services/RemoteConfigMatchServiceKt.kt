/*
 * Applies the remote price switch to the two kinds of fetch options used by
 * RemoteConfigMatchService. Each public function delegates to a private extension. That extension
 * returns withDisablePriceCalculation() when forceDisablingPriceCalculation is true and otherwise
 * returns the same options instance.
 */
package com.gardator.general.services

import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.MatchProposalFetchOptions
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.forceDisablingPriceCalculation

fun applyRemoteConfigToFetchOptions(
    options: MatchFetchOptions,
    configuration: IRemoteConfiguration
): MatchFetchOptions = options.clearFetchWithPrice(configuration)

fun applyRemoteConfigToProposalOptions(
    options: MatchProposalFetchOptions,
    configuration: IRemoteConfiguration
): MatchProposalFetchOptions = options.clearProposalWithPrice(configuration)

/**
 * When the switch is off, the caller gets back the very object it passed in, not a copy.
 */
private fun MatchFetchOptions.clearFetchWithPrice(remoteConfig: IRemoteConfiguration): MatchFetchOptions = if (remoteConfig.forceDisablingPriceCalculation) {
    this.withDisablePriceCalculation()
} else {
    this
}

private fun MatchProposalFetchOptions.clearProposalWithPrice(remoteConfig: IRemoteConfiguration): MatchProposalFetchOptions = if (remoteConfig.forceDisablingPriceCalculation) {
    this.withDisablePriceCalculation()
} else {
    this
}

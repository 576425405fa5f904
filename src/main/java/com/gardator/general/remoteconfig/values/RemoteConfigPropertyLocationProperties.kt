package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

/**
 * The experiment key passes no second argument, while include_location_timezone starts as true.
 */
object RemoteConfigPropertyLocationProperties {

    /**
     * Include or not timezone from the selected location
     */
    val includeLocationTimezone =
        RemoteConfigProperty("include_location_timezone", true).register()

    // Experiment: Switch location results order
    val experimentSwitchLocationResultsOrder =
        RemoteConfigProperty("experiment_switch_location_results_order").register()
}

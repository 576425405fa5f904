/*
 * Builds the app's analytics manager as one AnalyticsManagerAggregator over eight vendor-specific
 * managers.
 */
package com.gardator.general

import android.content.Context
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.service.IUserService
import com.gardator.general.manager.ManagerProvider
import com.gardator.general.manager.analytics.AnalyticsManagerAggregator
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.manager.analytics.adjust.AdjustAnalyticsManager
import com.gardator.general.manager.analytics.braze.BrazeAnalyticsManager
import com.gardator.general.manager.analytics.crashlytics.CrashlyticsAnalyticsManager
import com.gardator.general.manager.analytics.datadog.DatadogAnalyticsManager
import com.gardator.general.manager.analytics.facebook.FacebookAnalyticsManager
import com.gardator.general.manager.analytics.firebase.FirebaseAnalyticsManager
import com.gardator.general.manager.analytics.mixpanel.MixpanelAnalyticsManager
import com.gardator.general.manager.analytics.rudder.RudderAnalyticsManager
import com.gardator.general.remoteconfig.IRemoteConfiguration

/**
 * Each vendor manager gets only what its constructor takes: remoteConfig goes to Firebase,
 * Mixpanel, Rudder and Datadog, storage to Firebase and Adjust, userService to Crashlytics and
 * Braze.
 */
fun ManagerProvider.createAnalyticsManager(
    context: Context,
    mixpanelToken: String,
    rudderToken: String,
    rudderDataPlaneUrl: String,
    userService: IUserService,
    remoteConfig: IRemoteConfiguration,
    storage:  IKeyValueStorage,
): IAnalyticsManager {
    val managers = listOf<IAnalyticsManager>(
        FirebaseAnalyticsManager(context, remoteConfig, storage),
        FacebookAnalyticsManager(context),
        CrashlyticsAnalyticsManager(userService),
        MixpanelAnalyticsManager(context, mixpanelToken, remoteConfig),
        RudderAnalyticsManager(context, rudderToken, rudderDataPlaneUrl, remoteConfig),
        BrazeAnalyticsManager(context, userService = userService),
        AdjustAnalyticsManager(context, storage),
        DatadogAnalyticsManager(remoteConfig)
    )
    // The aggregator receives the managers in the list order above.
    return AnalyticsManagerAggregator(managers)
}

package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

///
/// HELPERS
///

fun RemoteConfigProperty.Companion.academyProperties() =
    RemoteConfigPropertyAcademyProperties

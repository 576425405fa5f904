package com.gardator.modules.location.view

import androidx.compose.runtime.Composable
import com.gardator.modules.location.R
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.alerts.GardatorAlertView
import com.synedor.utils.getString

// Info alert shown when location access is disabled
internal val locationDisabledAlert: @Composable () -> Unit = {
    GardatorAlertView(
        message = getString(R.string.location_address_finderview_location_disabled),
        type = GardatorAlertType.info
    )
}

/*
 * Reports whether Google Play services are usable, treating every status other than
 * ConnectionResult.SUCCESS, including ones the user could resolve, as unavailable.
 */
package com.gardator.common_utils.helper

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object AndroidUtilsHelper {
    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(context)
        return result == ConnectionResult.SUCCESS
    }
}

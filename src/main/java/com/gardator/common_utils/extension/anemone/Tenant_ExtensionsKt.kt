/*
 * Reads tenant data for display and scheduling: a per-sport cancelation duration, an icon and a
 * name for each tenant property, and the tenant's time zone. The two property mappers are parallel
 * when tables over Tenant.Properties that return null for any property they do not list. They list
 * different sets, so a property can have a name but no icon. The duration comes from the tenant's
 * policies filtered by sport, and the time zone falls back to a zone the caller passes.
 */
package com.gardator.common_utils.extension.anemone

import androidx.annotation.StringRes
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Duration
import com.dalsatia.model.tenant.CancelationPolicy
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.orDefault
import java.util.TimeZone

/**
 *  First cancelation duration among the tenant's cancelation policies
 *  for the specified sport.
 */
fun Tenant.cancelationDuration(sportId: SportId): Duration? {
    // When several policies match the sport, list order decides which duration is returned; null
    // when the tenant has no policy list or no matching policy yields a duration.
    return cancelationPolicies
        ?.filter { cancelationPolicy -> cancelationPolicy.sportId == sportId }
        ?.mapNotNullCatching(CancelationPolicy::duration)
        ?.firstOrNull()
}

/**
 * Drawables come from the synedor R, while the names below come from common_utils R; sportPadbol
 * and sportSquash have no entry here and return null.
 */
fun Tenant.Properties.iconResource(): Int? {
    return when (this) {
        Tenant.Properties.sportPadel -> com.synedor.R.drawable.y9
        Tenant.Properties.sportTennis -> com.synedor.R.drawable.Sa
        Tenant.Properties.sportBadminton -> com.synedor.R.drawable.K1
        Tenant.Properties.sportBasketBall -> com.synedor.R.drawable.N1
        Tenant.Properties.sportFootball -> com.synedor.R.drawable.z2
        Tenant.Properties.sportGolf -> com.synedor.R.drawable.B2
        Tenant.Properties.sportOthers -> com.synedor.R.drawable.v9
        Tenant.Properties.facilityDisabledAccess -> com.synedor.R.drawable.gb
        Tenant.Properties.facilityMaterialRenting -> com.synedor.R.drawable.T9
        Tenant.Properties.facilityFreeParking -> com.synedor.R.drawable.B9
        Tenant.Properties.facilityPrivateParking -> com.synedor.R.drawable.C9
        Tenant.Properties.facilityStore -> com.synedor.R.drawable.aa
        Tenant.Properties.facilityRestaurant -> com.synedor.R.drawable.U9
        Tenant.Properties.facilityCafeteria -> com.synedor.R.drawable.a2
        Tenant.Properties.facilitySnackBar -> com.synedor.R.drawable.ba
        Tenant.Properties.facilityVendingMachine -> com.synedor.R.drawable.ab
        Tenant.Properties.facilityChangeRoom -> com.synedor.R.drawable.d2
        Tenant.Properties.facilityLockers -> com.synedor.R.drawable.u8
        Tenant.Properties.facilityWifi -> com.synedor.R.drawable.hb
        Tenant.Properties.facilityPlaypark -> com.synedor.R.drawable.G9
        else -> null
    }
}


/**
 * Covers two more sports than iconResource, so callers can receive a name whose icon is null.
 */
@StringRes
fun Tenant.Properties.displayNameResource(): Int? {
    return when (this) {
        // Padel and tennis reuse the same string resources as SportId.displayNameResource.
        Tenant.Properties.sportPadel -> R.string.H2
        Tenant.Properties.sportTennis -> R.string.J2
        Tenant.Properties.sportBadminton -> R.string.B2
        Tenant.Properties.sportBasketBall -> R.string.C2
        Tenant.Properties.sportFootball -> R.string.D2
        Tenant.Properties.sportGolf -> R.string.E2
        Tenant.Properties.sportOthers -> R.string.F2
        Tenant.Properties.facilityDisabledAccess -> R.string.x0
        Tenant.Properties.facilityMaterialRenting -> R.string.s0
        Tenant.Properties.facilityFreeParking -> R.string.p0
        Tenant.Properties.facilityPrivateParking -> R.string.q0
        Tenant.Properties.facilityStore -> R.string.u0
        Tenant.Properties.facilityRestaurant -> R.string.t0
        Tenant.Properties.facilityCafeteria -> R.string.n0
        Tenant.Properties.facilitySnackBar -> R.string.v0
        Tenant.Properties.facilityVendingMachine -> R.string.w0
        Tenant.Properties.facilityChangeRoom -> R.string.m0
        Tenant.Properties.facilityLockers -> R.string.o0
        Tenant.Properties.facilityWifi -> R.string.y0
        Tenant.Properties.facilityPlaypark -> R.string.r0
        Tenant.Properties.sportPadbol -> R.string.G2
        Tenant.Properties.sportSquash -> R.string.I2
        else -> null
    }
}

/**
 * The zone of the tenant's address; `or`, the device default unless given, where it has none.
 */
fun Tenant.timeZone(or: TimeZone = TimeZone.getDefault()): TimeZone {
    // The default argument is evaluated at each call, so a change to the device default zone is
    // picked up without recreating anything.
    return this.address.timeZone.orDefault(or)
}

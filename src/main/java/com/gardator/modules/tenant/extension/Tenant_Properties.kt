/*
 * Maps Tenant.Properties values to Android resource ids for display: displayName gives a string
 * resource and icon gives a drawable. Both are extension properties built on a when over listed
 * constants, and any other value returns null, so callers must handle null before loading a
 * resource. The two tables cover different sets of values.
 */
package com.gardator.modules.tenant.extension

import com.dalsatia.model.tenant.Tenant
import com.gardator.R

/**
 * Matches this against each listed constant. For example, sportGolf yields R.string.sport_golf,
 * while an unlisted value falls through to else and yields null, so a caller should hide the label
 * rather than pass null on to getString.
 */
val Tenant.Properties.displayName: Int?
    get() = when (this) {
        Tenant.Properties.sportPadel -> R.string.sport_padel
        Tenant.Properties.sportTennis -> R.string.sport_tennis
        Tenant.Properties.sportBasketBall -> R.string.sport_basketball
        Tenant.Properties.sportFootball -> R.string.sport_football
        Tenant.Properties.sportGolf -> R.string.sport_golf
        // sportPadbol and sportSquash appear only in this table and not in icon, so they get a
        // name but a null icon.
        Tenant.Properties.sportPadbol -> R.string.sport_padbol
        Tenant.Properties.sportSquash -> R.string.sport_squash
        Tenant.Properties.sportBadminton -> R.string.sport_badminton
        Tenant.Properties.sportOthers -> R.string.sport_others
        // Facility entries start here. Resource names differ from the constant names in places, so
        // match on the constant when adding one. For example, facilityDisabledAccess maps to
        // facility_wheel_chair.
        Tenant.Properties.facilityDisabledAccess -> R.string.facility_wheel_chair
        Tenant.Properties.facilityMaterialRenting -> R.string.facility_renting
        Tenant.Properties.facilityFreeParking -> R.string.facility_parking_free
        Tenant.Properties.facilityPrivateParking -> R.string.facility_parking_paid
        Tenant.Properties.facilityStore -> R.string.facility_shop
        Tenant.Properties.facilityRestaurant -> R.string.facility_restaurant
        Tenant.Properties.facilityCafeteria -> R.string.facility_coffee
        Tenant.Properties.facilitySnackBar -> R.string.facility_snack_bar
        Tenant.Properties.facilityVendingMachine -> R.string.facility_vending
        Tenant.Properties.facilityChangeRoom -> R.string.facility_changing_room
        Tenant.Properties.facilityLockers -> R.string.facility_locker
        Tenant.Properties.facilityWifi -> R.string.facility_wifi
        Tenant.Properties.facilityPlaypark -> R.string.facility_play_room
        else -> null
    }

/**
 * Uses the same kind of lookup as displayName but returns a drawable id. Any value without a
 * branch here, such as sportSquash, returns null, so the caller needs a fallback image or none.
 */
val Tenant.Properties.icon: Int?
    get() = when (this) {
        Tenant.Properties.sportPadel -> R.drawable.paddle
        Tenant.Properties.sportTennis -> R.drawable.tennis
        Tenant.Properties.sportBasketBall -> R.drawable.basketball
        Tenant.Properties.sportFootball -> R.drawable.football
        Tenant.Properties.sportGolf -> R.drawable.golf
        Tenant.Properties.sportBadminton -> R.drawable.badminton
        Tenant.Properties.sportOthers -> R.drawable.others
        Tenant.Properties.facilityDisabledAccess -> R.drawable.wheelchair
        Tenant.Properties.facilityMaterialRenting -> R.drawable.renting
        Tenant.Properties.facilityFreeParking -> R.drawable.parking_free
        Tenant.Properties.facilityPrivateParking -> R.drawable.parking_paid
        Tenant.Properties.facilityStore -> R.drawable.shop
        Tenant.Properties.facilityRestaurant -> R.drawable.restaurant
        Tenant.Properties.facilityCafeteria -> R.drawable.cafe
        Tenant.Properties.facilitySnackBar -> R.drawable.snack_bar
        Tenant.Properties.facilityVendingMachine -> R.drawable.vending
        Tenant.Properties.facilityChangeRoom -> R.drawable.changing_room
        Tenant.Properties.facilityLockers -> R.drawable.locker
        Tenant.Properties.facilityWifi -> R.drawable.wifi
        Tenant.Properties.facilityPlaypark -> R.drawable.playroom
        else -> null
    }

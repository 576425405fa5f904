/*
 * Maps a view to its analytics page name. The screen name comes from AnalyticsNameHelper and is
 * then looked up in a fixed table.
 */
package com.gardator.general.manager.analytics.helpers

import com.synedor.core.IView

// Maps the screen names given by AnalyticsNameHelper to the page names used in analytics.

private val pageNames = mapOf(
	"FavoriteList" to "Favorites",
	"LocationAddressFinder" to "Search",
	"LinkedTenantList" to "My Clubs",
	"Auth" to "Authentication Options",
	"VoucherCreate" to "Add Voucher",
	"PaymentQuickPay" to "Add CC",
	"PaymentCartConfirmation" to "Success",
	"Home" to "Homepage",
	"AvailabilitySearch" to "Club List",
	"ActivityList" to "Activities list",
	"MatchDetail" to "Match View",
	"MatchList" to "Matches",
	"TournamentList" to "Tournaments",
	"TournamentDetail" to "Tournament View",
	"TournamentPlayerList" to "Tournament Players",
	"PaymentContactInfo" to "Profile review",
	"ContactSelector" to "Search Contacts",
	"ReservationDetail" to "Transaction View",
	"ProfilePrivacySettings" to "Privacy Settings",
	"SocialNotifications" to "Notifications Feed",
	"Inbox" to "Inbox"
)

/**
 * Returns null for any screen not in the table, for example "Home" gives "Homepage" but an
 * unlisted screen gives null, so callers must handle views with no page name.
 */
fun IView.pageName(): String? {
	val className = AnalyticsNameHelper.screenNameOf(this)
	return pageNames[className]
}

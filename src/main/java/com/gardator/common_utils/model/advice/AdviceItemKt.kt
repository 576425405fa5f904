/*
 * Maps advice types to string resource ids: getAdviceUrl gives a link resource for a type, and
 * getAdviceTitle gives a title resource for an item through its type. Both return the Int resource
 * id, not text, so callers must resolve it against resources themselves. Both whens are
 * expressions over the enum and must be exhaustive, so adding a constant to AdviceItemType fails
 * compilation until both maps gain a branch.
 */
@file:JvmName("AdviceItemKt")

package com.gardator.common_utils.model.advice

import com.gardator.common_utils.R

/**
 * This extends the type itself, so a caller holding only an AdviceItemType, without an AdviceItem,
 * can get the link.
 */
fun AdviceItemType.getAdviceUrl() =
    when (this) {
        // Each constant has its own link resource; keep this list in step with getAdviceTitle
        // below so every type has both a link and a title.
        AdviceItemType.createAMatch -> R.string.advice_link_create_match
        AdviceItemType.joinMatch -> R.string.advice_link_join_match
        AdviceItemType.privateToPublic -> R.string.advice_link_convert_from_private_to_public
        AdviceItemType.courtReservation -> R.string.advice_link_court_reservation
        AdviceItemType.splitPayments -> R.string.advice_link_split_payments
        AdviceItemType.premiumExperiences -> R.string.advice_link_premium_experiences
        AdviceItemType.uploadResult -> R.string.advice_link_upload_result
        AdviceItemType.editMatchResults -> R.string.advice_link_edit_match_results
        AdviceItemType.levelAlgorithm -> R.string.advice_link_level_algorithm
        AdviceItemType.connectWithFriends -> R.string.advice_link_connect_with_friends
        AdviceItemType.privateBookingsVsPublicMatches -> R.string.advice_link_private_booking_vs_public_match
        AdviceItemType.signUpForPublicMatch -> R.string.advice_link_how_to_sign_up_for_public_match
        AdviceItemType.friendlyVsCompetitiveMatch -> R.string.advice_link_friendly_vs_competitive_public_match
        AdviceItemType.publicMatchCancellationPolicy -> R.string.advice_link_cancellation_policy_public_matches
    }

/**
 * Takes the whole AdviceItem but reads only its type; the id plays no part in choosing the title.
 */
fun AdviceItem.getAdviceTitle() =
    when (type) {
        AdviceItemType.createAMatch -> R.string.advice_title_create_match
        AdviceItemType.joinMatch -> R.string.advice_title_join_match
        AdviceItemType.privateToPublic -> R.string.advice_title_convert_from_private_to_public
        AdviceItemType.courtReservation -> R.string.advice_title_court_reservation
        AdviceItemType.splitPayments -> R.string.advice_title_split_payments
        AdviceItemType.premiumExperiences -> R.string.advice_title_premium_experiences
        AdviceItemType.uploadResult -> R.string.advice_title_upload_result
        AdviceItemType.editMatchResults -> R.string.advice_title_edit_match_results
        AdviceItemType.levelAlgorithm -> R.string.advice_title_level_algorithm
        AdviceItemType.connectWithFriends -> R.string.advice_title_connect_with_friends
        AdviceItemType.privateBookingsVsPublicMatches -> R.string.advice_title_private_booking_vs_public_match
        AdviceItemType.signUpForPublicMatch -> R.string.advice_title_how_to_sign_up_for_public_match
        AdviceItemType.friendlyVsCompetitiveMatch -> R.string.advice_title_friendly_vs_competitive_public_match
        AdviceItemType.publicMatchCancellationPolicy -> R.string.advice_title_cancellation_policy_public_matches
    }

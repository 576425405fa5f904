/*
 * Describes each kind of purchase that can start a payment intent and converts it into the request
 * body. toRequestMap turns every subtype into a map with cart_item_type and cart_item_data, and
 * each subtype except debt places User.me into cart_item_data as user_id or payer_id, or both.
 * Academy classes choose their cart item type from the class type through the private mapping
 * below, while every other subtype uses a fixed type. resolveSportId reads the sport from
 * whichever model the subtype carries.
 */
package com.dalsatia.service.request

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentType
import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.match.Match
import com.dalsatia.model.payment.Cart
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.payment.PaymentIntentCartItemType
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.people.User
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentPlayer
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.gardator.foundation.extension.mapValuesNotNull

/**
 * Both toRequestMap and resolveSportId use when as an expression without else, so a new subtype
 * fails to compile until each of them handles it.
 */
sealed class PaymentIntentRequest {

    /**
     * The request registers only the current user, paying now with split payment allowed; a null
     * playerAmount is still sent as a number_of_players key with a null value.
     */
    data class reservation(
        val cart: Cart,
        val playerAmount: Int?
    ) : PaymentIntentRequest()

    data class lesson(
        val lesson: Lesson
    ) : PaymentIntentRequest()

    /**
     * teamId is sent alongside the match id to name the team the current user joins.
     */
    data class match(
        val match: Match,
        val teamId: Id
    ) : PaymentIntentRequest()

    data class offer(
        val offer: Offer
    ) : PaymentIntentRequest()

    /**
     * The lesson field holds an AcademyClass, and its type decides the cart item type sent.
     */
    data class academyClass(
        val lesson: AcademyClass,
        val priceToPay: Price
    ) : PaymentIntentRequest()

    data class tournament(
        val tournament: Tournament,
        val registrationType: TournamentRegistrationType,
        val players: List<TournamentPlayer>
    ) : PaymentIntentRequest()

    /**
     * Only players with a userId are sent, so player_ids can be shorter than players.
     */
    data class league(
        val league: League,
        val enrollmentType: LeagueEnrollmentType,
        val players: List<LeaguePlayer>
    ) : PaymentIntentRequest()

    /**
     * promotionId is optional and is only sent when present.
     */
    data class wallet(
        val wallet: Wallet,
        val amount: Price,
        val promotionId: Id?
    ) : PaymentIntentRequest()

    data class courseRegistration(
        val course: Course,
        val bill: CourseBill?
    ) : PaymentIntentRequest()

    /**
     * Sends the same data as a course registration plus course_bill_id, under the same course cart
     * type.
     */
    data class coursePayment(
        val course: Course,
        val bill: CourseBill
    ) : PaymentIntentRequest()

    /**
     * Carries the same data as coursePayment but is sent under the recurringCourse cart type.
     */
    data class recurringCourse(
        val course: Course,
        val bill: CourseBill
    ) : PaymentIntentRequest()

    data class privateClass(
        val cart: PrivateClassCart
    ) : PaymentIntentRequest()

    /**
     * The only subtype whose data holds no user or payer, just the listed debt ids.
     */
    data class debt(
        val debtIds: List<Id>
    ) : PaymentIntentRequest()

    /**
     * The result allows null values, so a null field inside a branch stays as a key with a null
     * value rather than being left out.
     */
    fun toRequestMap(): Map<String, Any?> = when (this) {
        is PaymentIntentRequest.reservation -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.reservation,
            "cart_item_data" to mapOf(
                "tenant_id" to cart.tenant.id,
                "resource_id" to cart.purchasableTimeSlot.resourceId,
                "start" to cart.purchasableTimeSlot.start,
                "duration" to cart.purchasableTimeSlot.duration,
                "user_id" to User.me,
                "match_registrations" to listOf(
                    mapOf(
                        "user_id" to User.me,
                        "pay_now" to true
                    )
                ),
                "supports_split_payment" to true,
                "number_of_players" to playerAmount
            )
        )
        is PaymentIntentRequest.wallet -> {
            // Mutable so the promotion key can be added after the required entries.
            val cartItemData = mutableMapOf<String, Any?>(
                "wallet_id" to this.wallet.id,
                "amount" to amount,
                "user_id" to User.me
            )

            // Without a promotion the key is absent rather than null.
            promotionId?.let { promotionId ->
                cartItemData["wallet_promotion_id"] = promotionId
            }

            mapOf(
                "cart_item_type" to PaymentIntentCartItemType.walletRecharge,
                "cart_item_data" to cartItemData
            )
        }

        is PaymentIntentRequest.lesson -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.tournament,
            "cart_item_data" to mapOf(
                "tournament_id" to this.lesson.lessonId,
                "user_id" to User.me
            )
        )
        is PaymentIntentRequest.privateClass -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.privateClass,
            "cart_item_data" to mapOf(
                "origin" to "APP_ANDROID",
                "sport_id" to cart.sportId,
                "tenant_id" to cart.tenant.id,
                "resource_id" to cart.resourceId,
                "coach_id" to cart.coach.id,
                "start_date" to cart.startDate,
                "duration" to cart.duration,
                "number_of_players" to cart.numberOfPlayer
            )
        )
        is PaymentIntentRequest.academyClass -> mapOf(
            "cart_item_type" to this.lesson.cartItemType(),
            "cart_item_data" to mapOf(
                "academy_class_id" to this.lesson.id,
                "user_id" to User.me
            )
        )
        is PaymentIntentRequest.courseRegistration -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.course,
            "cart_item_data" to mapOf(
                "course_id" to this.course.id,
                "user_id" to User.me
            )
        )
        is PaymentIntentRequest.coursePayment -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.course,
            "cart_item_data" to mapOf(
                "course_id" to this.course.id,
                "user_id" to User.me,
                "course_bill_id" to this.bill.courseBillId
            )
        )
        is PaymentIntentRequest.recurringCourse -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.recurringCourse,
            "cart_item_data" to mapOf(
                "course_id" to this.course.id,
                "user_id" to User.me,
                "course_bill_id" to this.bill.courseBillId
            )
        )
        is PaymentIntentRequest.tournament -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.tournament,
            "cart_item_data" to mapOf(
                "tournament_id" to this.tournament.tournamentId,
                "team" to this.players.map {
                    // Every team member gets the current user as referrer, whatever their own
                    // userId or contactId.
                    mapOf(
                        "name" to it.name,
                        "user_id" to it.userId,
                        "contact_id" to it.contactId,
                        "referrer_user_id" to User.me
                    ).mapValuesNotNull { value -> value }
                },
                "registration_type" to this.registrationType,
                "payer_id" to User.me
            )
        )
        is PaymentIntentRequest.league -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.league,
            "cart_item_data" to mapOf(
                "league_id" to this.league.leagueId,
                "player_ids" to this.players.mapNotNull { it.userId },
                "registration_type" to this.enrollmentType,
                "payer_id" to User.me
            )
        )
        is PaymentIntentRequest.match -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.match,
            "cart_item_data" to mapOf(
                "match_id" to this.match.matchId,
                "team_id" to this.teamId,
                "user_id" to User.me
            )
        )
        is PaymentIntentRequest.offer -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.offer,
            "cart_item_data" to mapOf(
                "offer_id" to this.offer.offerId,
                "user_id" to User.me
            )
        )
        is PaymentIntentRequest.debt -> mapOf(
            "cart_item_type" to PaymentIntentCartItemType.debt,
            "cart_item_data" to mapOf(
                "debt_ids" to this.debtIds
            )
        )
    }
}

/**
 * Internal entry point that delegates to the private mapping.
 */
internal fun AcademyClass.cartItemType(): PaymentIntentCartItemType = mapCartItemType()

/**
 * public_ maps to tournament, private_ to privateClassRegistration and course to courseClass; the
 * when has no else, so a new AcademyClassType must be added here.
 */
private fun AcademyClass.mapCartItemType(): PaymentIntentCartItemType = when (type) {
    AcademyClassType.public_ -> PaymentIntentCartItemType.tournament
    AcademyClassType.private_ -> PaymentIntentCartItemType.privateClassRegistration
    AcademyClassType.course -> PaymentIntentCartItemType.courseClass
}

/**
 * There is no else branch, so a new request subtype must be added here. Offer, debt and wallet
 * requests carry no sport and give null. Reservations take the sport of the cart.
 */
internal fun PaymentIntentRequest.resolveSportId(): SportId? {
    // The lesson and academyClass branches both read a field named lesson, but one is a Lesson and
    // the other an AcademyClass.
    return when (this) {
        is PaymentIntentRequest.reservation -> cart.sport.id
        is PaymentIntentRequest.match -> match.sportId
        is PaymentIntentRequest.tournament -> tournament.sportId
        is PaymentIntentRequest.league -> league.sportId
        is PaymentIntentRequest.lesson -> lesson.sportId
        is PaymentIntentRequest.privateClass -> cart.sportId
        is PaymentIntentRequest.academyClass -> lesson.sportId
        is PaymentIntentRequest.courseRegistration -> course.sportId
        is PaymentIntentRequest.coursePayment -> course.sportId
        is PaymentIntentRequest.recurringCourse -> course.sportId
        is PaymentIntentRequest.offer,
        is PaymentIntentRequest.debt,
        is PaymentIntentRequest.wallet,
        -> null
    }
}

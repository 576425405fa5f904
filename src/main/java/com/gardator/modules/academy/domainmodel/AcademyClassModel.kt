/*
 * Represents one academy class as one of three kinds (private, open or course) behind a sealed
 * base that holds the shared identity, schedule, tenant, pricing and registration fields. Each
 * subclass derives its players, price, bookability, cancellation and restriction answers from its
 * own constructor data: private and course classes assemble players from registration entries,
 * while open classes receive the list directly. The base helpers isFull, getRemainingPlaces and
 * hasMatchingPlayer build on players and registrationInfo, so they follow whatever list a subclass
 * returns. isUserMe decides which registered-player variants count as the current user.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.payment.PaymentMethodType
import com.dalsatia.model.people.Gender
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.orDefault
import java.util.Date

/**
 * Decides whether a registered entry stands for the current user: standard entries use their isMe
 * flag, family members count as the user, and anonymous family members and guests never do. The
 * when has no else branch, so a new variant fails to compile until it is handled here.
 */
fun AcademyRegisteredPlayerModel.isUserMe(): Boolean {
    return when (this) {
        is AcademyRegisteredPlayerModel.standard -> isMe
        is AcademyRegisteredPlayerModel.familyMember -> true
        is AcademyRegisteredPlayerModel.anonFamilyMember -> false
        is AcademyRegisteredPlayerModel.guest -> false
    }
}


/**
 * Sealed, so a when over this, as in hasMatchingPlayer, must name privateAcademyClass,
 * openAcademyClass and courseAcademyClass; adding a fourth kind means updating those branches.
 */
sealed class AcademyClassModel {

    abstract val id: Id
    abstract val name: String?
    abstract val description: String?
    abstract val accessCode: String?
    abstract val resource: LessonResource?
    abstract val tenant: LessonTenant
    abstract val startDate: Date
    abstract val endDate: Date
    /**
     * Nullable; when null, isFull stays false, getRemainingPlaces returns null, and private and
     * open classes report no gender restriction and a level restriction of none.
     */
    abstract val registrationInfo: LessonRegistrationInfo?
    abstract val players: List<AcademyRegisteredPlayerModel>
    /**
     * firstPlayerId reads from the first entry of this list, not from players.
     */
    abstract val coaches: List<AcademyRegisteredPlayerModel>
    abstract val sportId: SportId
    abstract val status: AcademyClassRegistrationStatus
    abstract val paymentMethodsAllowed: List<PaymentMethodType>
    abstract val visibility: ActivityVisibility
    /**
     * Fixed at 0 for private classes; open and course classes take it from the constructor,
     * independently of getRemainingPlaces.
     */
    abstract val availablePlaces: Int
    abstract val paymentData: Any?
    abstract val price: Price
    /**
     * Never null: subclasses fall back to none when their source gives nothing. Private and open
     * classes read registrationInfo.levelRange, course classes read the course restrictions.
     */
    abstract val levelRestriction: AcademyClassLevelRestriction
    abstract val genderRestriction: ActivityGender?

    /**
     * If user can currently unsubscribe.
     */
    abstract val userCanUnsubscribe: Boolean

    /**
     * Open and course classes fix this answer when the object is built, from status and fullness
     * and, for courses, also visibility and the course's single-class price.
     */
    abstract fun isBookable(): Boolean

    /**
     * Whether the user's own registration allows online payment and is not paid yet.
     */
    abstract fun hasCancellableRegistration(): Boolean

    /**
     * Only course classes consult data here; private and open classes accept every gender whatever
     * genderRestriction says.
     */
    abstract fun isGenderAllowed(gender: Gender): Boolean

    abstract fun isInvitationOnly(): Boolean

    /**
     * A null userLevel is passed unchanged to the course's isUserLevelAllowed; private and open
     * classes accept any level.
     */
    abstract fun isLevelAllowed(userLevel: Double?): Boolean

    abstract fun hasCourseLimit(): Boolean

    /**
     * Whether any player of the class matches the user; for courses also when the course reports it.
     */
    fun hasMatchingPlayer(): Boolean = when (this) {
        is openAcademyClass, is privateAcademyClass -> players.any { it.isUserMe() }
        is courseAcademyClass -> players.any { it.isUserMe() } || isCourseFlagged()
    }

    /**
     * A missing registrationInfo or maxPlayers is treated as Int.MAX_VALUE, so such a class is
     * never full. With maxPlayers 8, eight players give true and seven give false.
     */
    fun isFull() = players.size >= (registrationInfo?.maxPlayers ?: Int.MAX_VALUE)

    /**
     * Built from the first coach's playerId wrapped in Id; null when coaches is empty.
     */
    val firstPlayerId: Id? get() = coaches.firstOrNull()?.playerId?.let { Id(it) }

    /**
     * Null without a maxPlayers value. The subtraction is not clamped: maxPlayers 4 with 6 players
     * returns -2.
     */
    fun getRemainingPlaces(): Int? = registrationInfo?.maxPlayers?.let { it - players.size }

    /**
     * Has no players parameter: players is rebuilt on each read from registrations plus
     * myRegistration. Gender and level are not checked for this kind.
     */
    class privateAcademyClass(
        override val id: Id,
        override val name: String?,
        override val description: String?,
        override val accessCode: String?,
        override val resource: LessonResource?,
        override val tenant: LessonTenant,
        override val startDate: Date,
        override val endDate: Date,
        override val registrationInfo: LessonRegistrationInfo?,
        override val coaches: List<AcademyRegisteredPlayerModel>,
        override val sportId: SportId,
        override val status: AcademyClassRegistrationStatus,
        override val paymentMethodsAllowed: List<PaymentMethodType>,
        override val visibility: ActivityVisibility,
        override val paymentData: Any?,
        private val basePrice: Price,
        private val myRegistration: PrivateClassRegistrationModel,
        private val registrations: List<PrivateClassRegistrationModel.registered>,
        override val userCanUnsubscribe: Boolean
) : AcademyClassModel() {

    /**
     * Constant 0 here; getRemainingPlaces derives a count from maxPlayers instead.
     */
    override val availablePlaces: Int
        get() = 0

    override val price
        get() = basePrice

    /**
     * Computed on every access; myRegistration is appended after the other registrations, and any
     * entry for which registeredPlayerOrNull() gives null is dropped, so isFull and
     * hasMatchingPlayer count only the players that remain.
     */
    override val players: List<AcademyRegisteredPlayerModel>
        get() = (registrations + myRegistration).mapNotNull { it.registeredPlayerOrNull() }

    override fun isBookable(): Boolean {
        return openForBooking
    }
    private var openForBooking = false

    /**
     * True only for a registered entry that allows online payment and is not yet paid;
     * notRegistered gives false. The smart cast works because myRegistration is a private val.
     */
    override fun hasCancellableRegistration() = when (myRegistration) {
        PrivateClassRegistrationModel.notRegistered -> false
        is PrivateClassRegistrationModel.registered -> myRegistration.allowedOnlinePayment && !myRegistration.isPaid
    }

    /**
     * Accepts any gender; genderRestriction below is still exposed from registrationInfo but not
     * consulted here.
     */
    override fun isGenderAllowed(gender: Gender) = true
    override val genderRestriction
        get() = registrationInfo?.gender

    override fun isInvitationOnly(): Boolean = false

    /**
     * Ignores userLevel; levelRestriction falls back to none when registrationInfo or its
     * levelRange is missing.
     */
    override fun isLevelAllowed(userLevel: Double?) = true
    override val levelRestriction
        get() = registrationInfo?.levelRange ?: AcademyClassLevelRestriction.none

    override fun hasCourseLimit() = false

    /**
     * Compares every constructor field, including the private basePrice and registrations, but not
     * derived values such as players; a new constructor field has to be added here, in hashCode
     * and in toString together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is privateAcademyClass) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (accessCode != other.accessCode) return false
        if (resource != other.resource) return false
        if (tenant != other.tenant) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (registrationInfo != other.registrationInfo) return false
        if (coaches != other.coaches) return false
        if (sportId != other.sportId) return false
        if (status != other.status) return false
        if (paymentMethodsAllowed != other.paymentMethodsAllowed) return false
        if (visibility != other.visibility) return false
        if (paymentData != other.paymentData) return false
        if (basePrice != other.basePrice) return false
        if (myRegistration != other.myRegistration) return false
        if (registrations != other.registrations) return false
        if (userCanUnsubscribe != other.userCanUnsubscribe) return false

        return true
    }

    /**
     * Mixes the same fields as equals with the usual 31 multiplier, null fields adding 0, so
     * objects equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (accessCode?.hashCode() ?: 0)
        result = 31 * result + (resource?.hashCode() ?: 0)
        result = 31 * result + tenant.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + (registrationInfo?.hashCode() ?: 0)
        result = 31 * result + coaches.hashCode()
        result = 31 * result + sportId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + paymentMethodsAllowed.hashCode()
        result = 31 * result + visibility.hashCode()
        result = 31 * result + (paymentData?.hashCode() ?: 0)
        result = 31 * result + basePrice.hashCode()
        result = 31 * result + myRegistration.hashCode()
        result = 31 * result + registrations.hashCode()
        result = 31 * result + userCanUnsubscribe.hashCode()
        return result
    }

    /**
     * Prints the constructor fields only; players and other derived values do not appear.
     */
    override fun toString(): String {
        return "privateAcademyClass(id=$id, name=$name, description=$description, accessCode=$accessCode, " +
                "resource=$resource, tenant=$tenant, startDate=$startDate, endDate=$endDate, registrationInfo=$registrationInfo, " +
                "coaches=$coaches, sportId=$sportId, status=$status, paymentMethodsAllowed=$paymentMethodsAllowed, " +
                "visibility=$visibility, paymentData=$paymentData, basePrice=$basePrice, myRegistration=$myRegistration, " +
                "registrations=$registrations, userCanUnsubscribe=$userCanUnsubscribe)"
    }
}

    /**
     * Takes players directly instead of deriving them from registrations, and never reports a
     * cancellable registration or a gender or level refusal.
     */
    class openAcademyClass(
            override val id: Id,
            override val name: String?,
            override val description: String?,
            override val accessCode: String?,
            override val resource: LessonResource?,
            override val tenant: LessonTenant,
            override val startDate: Date,
            override val endDate: Date,
            override val registrationInfo: LessonRegistrationInfo?,
            private val basePrice: Price,
            override val players: List<AcademyRegisteredPlayerModel>,
            override val coaches: List<AcademyRegisteredPlayerModel>,
            override val sportId: SportId,
            override val status: AcademyClassRegistrationStatus,
            override val paymentMethodsAllowed: List<PaymentMethodType>,
            override val visibility: ActivityVisibility,
            override val availablePlaces: Int,
            override val paymentData: Any?,
            override val userCanUnsubscribe: Boolean
    ) : AcademyClassModel() {

        override val price: Price
            get() = basePrice

        /**
         * openForBooking is evaluated once in the constructor, after players and status are set,
         * from !isFull() and a registrationOpen status. With maxPlayers 10 and 10 players it is
         * false even while registration is open.
         */
        override fun isBookable(): Boolean = openForBooking
        private val openForBooking = !isFull() && status == AcademyClassRegistrationStatus.registrationOpen

        /**
         * Open classes never report a cancellable registration.
         */
        override fun hasCancellableRegistration(): Boolean = false

        override fun isGenderAllowed(gender: Gender): Boolean = true
        override val genderRestriction
            get() = registrationInfo?.gender

        override fun isInvitationOnly(): Boolean = false
        override fun isLevelAllowed(userLevel: Double?): Boolean = true
        override fun hasCourseLimit(): Boolean = false

        override val levelRestriction
            get() = registrationInfo?.levelRange ?: AcademyClassLevelRestriction.none

        /**
         * Unlike privateAcademyClass, players and availablePlaces are constructor fields here and
         * so take part in equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is openAcademyClass) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (accessCode != other.accessCode) return false
            if (resource != other.resource) return false
            if (tenant != other.tenant) return false
            if (startDate != other.startDate) return false
            if (endDate != other.endDate) return false
            if (registrationInfo != other.registrationInfo) return false
            if (basePrice != other.basePrice) return false
            if (players != other.players) return false
            if (coaches != other.coaches) return false
            if (sportId != other.sportId) return false
            if (status != other.status) return false
            if (paymentMethodsAllowed != other.paymentMethodsAllowed) return false
            if (visibility != other.visibility) return false
            if (availablePlaces != other.availablePlaces) return false
            if (paymentData != other.paymentData) return false
            if (userCanUnsubscribe != other.userCanUnsubscribe) return false

            return true
        }

        /**
         * Uses the same field set as equals, in the same order, so equal objects produce equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (accessCode?.hashCode() ?: 0)
            result = 31 * result + (resource?.hashCode() ?: 0)
            result = 31 * result + tenant.hashCode()
            result = 31 * result + startDate.hashCode()
            result = 31 * result + endDate.hashCode()
            result = 31 * result + (registrationInfo?.hashCode() ?: 0)
            result = 31 * result + basePrice.hashCode()
            result = 31 * result + players.hashCode()
            result = 31 * result + coaches.hashCode()
            result = 31 * result + sportId.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + paymentMethodsAllowed.hashCode()
            result = 31 * result + visibility.hashCode()
            result = 31 * result + availablePlaces.hashCode()
            result = 31 * result + (paymentData?.hashCode() ?: 0)
            result = 31 * result + userCanUnsubscribe.hashCode()
            return result
        }

        override fun toString(): String {
            return "openAcademyClass(id=$id, name=$name, description=$description, accessCode=$accessCode, " +
                    "resource=$resource, tenant=$tenant, startDate=$startDate, endDate=$endDate, registrationInfo=$registrationInfo, " +
                    "basePrice=$basePrice, players=$players, coaches=$coaches, sportId=$sportId, status=$status, " +
                    "paymentMethodsAllowed=$paymentMethodsAllowed, visibility=$visibility, availablePlaces=$availablePlaces, " +
                    "paymentData=$paymentData, userCanUnsubscribe=$userCanUnsubscribe)"
        }
    }

    /**
     * Adds a course link (courseId, courseInfo), an optional calculatedPrice over basePrice, and
     * three registration sources (the user's own, other registrations and drop-ins) from which
     * players is built. Gender and level checks and restrictions come from courseInfo, falling
     * back to permissive defaults when it is null.
     */
    class courseAcademyClass(
            override val id: Id,
            override val name: String?,
            override val description: String?,
            override val accessCode: String?,
            override val resource: LessonResource?,
            override val tenant: LessonTenant,
            override val startDate: Date,
            override val endDate: Date,
            override val registrationInfo: LessonRegistrationInfo?,
            override val coaches: List<AcademyRegisteredPlayerModel>,
            override val sportId: SportId,
            override val status: AcademyClassRegistrationStatus,
            override val paymentMethodsAllowed: List<PaymentMethodType>,
            override val visibility: ActivityVisibility,
            override val availablePlaces: Int,
            override val paymentData: Any?,
            private val basePrice: Price,
            private val calculatedPrice: Price?,
            val courseId: Id,
            val courseInfo: AcademyCourseModel?,
            private val myRegistration: CourseClassRegistrationModel,
            private val registrations: List<CourseClassRegistrationModel.registered>,
            private val dropIns: List<CourseClassRegistrationModel.dropIn>,
            override val userCanUnsubscribe: Boolean
    ) : AcademyClassModel() {

        // Bookable only when public, not full, open for registration and the course has a single-class price.
        private val hasCoursePrice = visibility == ActivityVisibility.public && !isFull() &&
                status == AcademyClassRegistrationStatus.registrationOpen &&
                courseInfo?.paymentConfiguration?.singleClassPrice != null

        /**
         * Returns calculatedPrice through orDefault with basePrice as the fallback; basePrice
         * itself stays private.
         */
        override val price
            get() = calculatedPrice.orDefault(basePrice)

        /**
         * Rebuilt on each access from registrations, then myRegistration, then dropIns; entries
         * whose player is null are left out, so they count toward neither isFull nor
         * hasMatchingPlayer.
         */
        override val players: List<AcademyRegisteredPlayerModel>
            get() = (registrations + myRegistration + dropIns).mapNotNull { it.player }

        /**
         * hasCoursePrice is fixed at construction; copy builds a new instance, which evaluates it
         * again.
         */
        override fun isBookable(): Boolean {
            return hasCoursePrice
        }
        /**
         * Only a drop-in registration qualifies, and only when unpaid and allowed for online
         * payment; a registered entry gives false even if unpaid.
         */
        override fun hasCancellableRegistration() = myRegistration.let {
            it is CourseClassRegistrationModel.dropIn && !it.isPaid && it.allowedOnlinePayment
        }

        /**
         * Defaults to true when courseInfo is null, as does isLevelAllowed below; both pass the
         * argument straight to the course model.
         */
        override fun isGenderAllowed(gender: Gender) = courseInfo?.isOpenToGender(gender).orDefault(true)
        override fun isInvitationOnly() = courseInfo?.isGenderRestricted().orDefault(false)
        override fun isLevelAllowed(userLevel: Double?) = courseInfo?.isUserLevelAllowed(userLevel).orDefault(true)
        override fun hasCourseLimit() = courseInfo?.isLevelRestricted().orDefault(false)

        /**
         * False without courseInfo; hasMatchingPlayer ORs this with the player scan, so the course
         * can flag the user even when no listed player matches.
         */
        fun isCourseFlagged() = courseInfo?.hasRegistrationForUser() ?: false

        /**
         * Taken from the course restrictions rather than registrationInfo, unlike the other kinds;
         * none when any link in that chain is missing.
         */
        override val levelRestriction
            get() = courseInfo?.restrictionsConfiguration?.level.orDefault(AcademyClassLevelRestriction.none)

        /**
         * Also read from the course restrictions, so it is null when courseInfo or its
         * restrictionsConfiguration is null, even if registrationInfo carries a gender.
         */
        override val genderRestriction
            get() = courseInfo?.restrictionsConfiguration?.gender

        /**
         * Mirrors the copy a data class would generate: every parameter defaults to the current
         * value and is passed positionally, so the argument order must match the constructor
         * exactly. The result is a new instance, so hasCoursePrice is recomputed from the changed
         * values.
         */
        fun copy(
                id: Id = this.id,
                name: String? = this.name,
                description: String? = this.description,
                accessCode: String? = this.accessCode,
                resource: LessonResource? = this.resource,
                tenant: LessonTenant = this.tenant,
                startDate: Date = this.startDate,
                endDate: Date = this.endDate,
                registrationInfo: LessonRegistrationInfo? = this.registrationInfo,
                coaches: List<AcademyRegisteredPlayerModel> = this.coaches,
                sportId: SportId = this.sportId,
                status: AcademyClassRegistrationStatus = this.status,
                paymentMethodsAllowed: List<PaymentMethodType> = this.paymentMethodsAllowed,
                visibility: ActivityVisibility = this.visibility,
                availablePlaces: Int = this.availablePlaces,
                paymentData: Any? = this.paymentData,
                basePrice: Price = this.basePrice,
                calculatedPrice: Price? = this.calculatedPrice,
                courseId: Id = this.courseId,
                courseInfo: AcademyCourseModel? = this.courseInfo,
                myRegistration: CourseClassRegistrationModel = this.myRegistration,
                registrations: List<CourseClassRegistrationModel.registered> = this.registrations,
                dropIns: List<CourseClassRegistrationModel.dropIn> = this.dropIns,
                userCanUnsubscribe: Boolean = this.userCanUnsubscribe
        ): courseAcademyClass = courseAcademyClass(
                id, name, description, accessCode, resource, tenant, startDate, endDate, registrationInfo,
                coaches, sportId, status, paymentMethodsAllowed, visibility, availablePlaces, paymentData,
                basePrice, calculatedPrice, courseId, courseInfo, myRegistration, registrations, dropIns,
                userCanUnsubscribe
        )

        /**
         * Compares all constructor fields, the private prices and registration lists included;
         * derived values like players and hasCoursePrice follow from them.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is courseAcademyClass) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (accessCode != other.accessCode) return false
            if (resource != other.resource) return false
            if (tenant != other.tenant) return false
            if (startDate != other.startDate) return false
            if (endDate != other.endDate) return false
            if (registrationInfo != other.registrationInfo) return false
            if (coaches != other.coaches) return false
            if (sportId != other.sportId) return false
            if (status != other.status) return false
            if (paymentMethodsAllowed != other.paymentMethodsAllowed) return false
            if (visibility != other.visibility) return false
            if (availablePlaces != other.availablePlaces) return false
            if (paymentData != other.paymentData) return false
            if (basePrice != other.basePrice) return false
            if (calculatedPrice != other.calculatedPrice) return false
            if (courseId != other.courseId) return false
            if (courseInfo != other.courseInfo) return false
            if (myRegistration != other.myRegistration) return false
            if (registrations != other.registrations) return false
            if (dropIns != other.dropIns) return false
            if (userCanUnsubscribe != other.userCanUnsubscribe) return false

            return true
        }

        /**
         * Same field set and order as equals; nullable fields such as calculatedPrice and
         * courseInfo contribute 0 when null.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (accessCode?.hashCode() ?: 0)
            result = 31 * result + (resource?.hashCode() ?: 0)
            result = 31 * result + tenant.hashCode()
            result = 31 * result + startDate.hashCode()
            result = 31 * result + endDate.hashCode()
            result = 31 * result + (registrationInfo?.hashCode() ?: 0)
            result = 31 * result + coaches.hashCode()
            result = 31 * result + sportId.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + paymentMethodsAllowed.hashCode()
            result = 31 * result + visibility.hashCode()
            result = 31 * result + availablePlaces.hashCode()
            result = 31 * result + (paymentData?.hashCode() ?: 0)
            result = 31 * result + basePrice.hashCode()
            result = 31 * result + (calculatedPrice?.hashCode() ?: 0)
            result = 31 * result + courseId.hashCode()
            result = 31 * result + (courseInfo?.hashCode() ?: 0)
            result = 31 * result + myRegistration.hashCode()
            result = 31 * result + registrations.hashCode()
            result = 31 * result + dropIns.hashCode()
            result = 31 * result + userCanUnsubscribe.hashCode()
            return result
        }

        /**
         * Lists the constructor fields, the private ones included; derived values are not printed.
         */
        override fun toString(): String {
            return "courseAcademyClass(id=$id, name=$name, description=$description, accessCode=$accessCode, " +
                    "resource=$resource, tenant=$tenant, startDate=$startDate, endDate=$endDate, registrationInfo=$registrationInfo, " +
                    "coaches=$coaches, sportId=$sportId, status=$status, " +
                    "paymentMethodsAllowed=$paymentMethodsAllowed, visibility=$visibility, " +
                    "availablePlaces=$availablePlaces, paymentData=$paymentData, basePrice=$basePrice, " +
                    "calculatedPrice=$calculatedPrice, courseId=$courseId, courseInfo=$courseInfo, " +
                    "myRegistration=$myRegistration, registrations=$registrations, dropIns=$dropIns, " +
                    "userCanUnsubscribe=$userCanUnsubscribe)"
        }
    }

    /**
     * address, tenantId and tenantName read straight from tenant on each access, so they reflect
     * whatever LessonTenant holds.
     */
    val address: Address
        get() = tenant.address

    val tenantId: TenantId?
        get() = tenant.id

    val tenantName: String?
        get() = tenant.name
}

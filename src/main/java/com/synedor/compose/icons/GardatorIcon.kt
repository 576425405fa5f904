/*
 * Names a fixed set of icons as enum constants and turns each one into an Android drawable
 * resource id through the internal icon property. Constants are grouped by a lowercase prefix and
 * end in a number, so one concept can appear several times, once per numbered variant or
 * Background form. The only logic is a single exhaustive when in the getter. It maps a constant to
 * one generated R.drawable field on every read, with no caching and no shared state. Reading icon
 * only yields an Int id, and the enum never touches a Context or loads an image itself.
 */
package com.synedor.compose.icons

import androidx.annotation.DrawableRes
import com.synedor.R

/**
 * Declaration order fixes each constant's ordinal and the order of entries and values(), so
 * inserting or moving a constant shifts the ordinals of every constant after it. The constant
 * names are also the strings that name() returns and valueOf() accepts, so renaming one changes
 * those lookups as well.
 */
enum class GardatorIcon {
    /**
     * The actions prefix runs down to actionsUnmute24. Concepts such as Share, Lock and
     * Downloading come in more than one numbered variant, and each variant is its own constant
     * mapped to its own R.drawable field below.
     */
    actionsBookmark24,
    actionsChat24,
    actionsCopyMessage24,
    actionsDelete24,
    actionsDownload24,
    actionsDownloadCloud24,
    actionsDownloading16,
    actionsDownloading24,
    actionsEdit24,
    actionsEditBackground24,
    actionsForwardByBackground24,
    actionsHide24,
    actionsLock16,
    actionsLock24,
    actionsLockBackground48,
    actionsMessage16,
    actionsMessage24,
    actionsMute24,
    actionsMuted16,
    actionsNewPost24,
    actionsNotification24,
    actionsRefresh24,
    actionsRefreshBackground56,
    actionsRepeat24,
    actionsSearch24,
    actionsSearchBackground48,
    actionsSend32,
    actionsShare16,
    actionsShare24,
    actionsShareAndroid16,
    actionsShareAndroid24,
    actionsShareAndroid32,
    actionsShow24,
    actionsSignOff24,
    actionsUnlock16,
    actionsUnlock24,
    actionsUnmute24,
    /**
     * Alert constants come in plain, Circle and Filled forms, for example alertsWarning24,
     * alertsWarningCircle24 and alertsWarningFilled24. They are separate constants, so the choice
     * between forms is made wherever a constant is picked, never inside this enum.
     */
    alertsCheck16,
    alertsCheck24,
    alertsCheckCircle16,
    alertsCheckCircle24,
    alertsError24,
    alertsErrorFilled16,
    alertsErrorFilled24,
    alertsInfo16,
    alertsInfo24,
    alertsInfoFilled16,
    alertsInfoFilled24,
    alertsQuestion24,
    alertsQuestionFilled16,
    alertsSlash24,
    alertsSuccess24,
    alertsSuccessFilled16,
    alertsSuccessFilled24,
    alertsWarning24,
    alertsWarningCircle16,
    alertsWarningCircle24,
    alertsWarningFilled16,
    alertsWarningFilled24,
    /**
     * Brand constants cover several card-network names and, from brandGardator16 on, a group
     * sharing one base name. They are ordinary entries and get no special handling in the getter.
     */
    brandAmericanExpress24,
    brandDinesrclub24,
    brandDiscoverBank24,
    brandJcb24,
    brandMaestro24,
    brandMastercard24,
    brandVisa24,
    brandGardator16,
    brandGardator24,
    brandGardator32,
    brandGardatorBackground24,
    brandGardatorPremium24,
    /**
     * The interface group is the largest. Its declaration order and its branch order in the getter
     * differ in places: interfaceExtras24, interfaceLevel16, interfaceLocation16 and
     * interfaceNavigation16 are declared in one position and matched in another. This is harmless
     * because each when branch compares against one exact constant.
     */
    interfaceBank24,
    interfaceCalendar24,
    interfaceCamera24,
    interfaceCameraBackground24,
    interfaceCancelCard24,
    interfaceCard24,
    interfaceClock24,
    interfaceClockBackground56,
    interfaceCoins16,
    interfaceCoins24,
    interfaceCompass24,
    interfaceConcept24,
    interfaceDiscount24,
    interfaceFlag24,
    interfaceGift24,
    interfaceHome24,
    interfaceImage24,
    interfaceImageBackground48,
    interfaceImageBackground56,
    interfaceLevel24,
    interfaceLevelBackground48,
    interfaceLevel16,
    interfaceLink24,
    interfaceLink32,
    interfaceLinkBackground56,
    interfaceLocation24,
    interfaceLocation16,
    interfaceLocationBackground56,
    interfaceLocationCard16,
    interfaceMail24,
    interfaceMap24,
    interfaceMusic24,
    interfaceNavigation16,
    interfaceNavigation24,
    interfaceNavigationFilled24,
    interfacePendingPaymentBackground48,
    interfacePieChart24,
    interfaceRecent24,
    interfaceScanCard24,
    interfaceSettings24,
    interfaceShield24,
    interfaceShieldOff24,
    interfaceSkeleton16,
    interfaceTag24,
    interfaceTrendingDown24,
    interfaceTrendingDownBackground48,
    interfaceTrendingUp24,
    interfaceTrendingUpBackground48,
    interfaceUser24,
    interfaceUserAdd24,
    interfaceUserAddBackground48,
    interfaceUserCheck24,
    interfaceUserCheckBackground48,
    interfaceUserGroup24,
    /**
     * interfaceExtras24 sits between the UserGroup entries, so its ordinal falls there even though
     * its branch is listed near interfaceCamera24. Moving it in this list would shift the ordinals
     * of the constants that follow.
     */
    interfaceExtras24,
    interfaceUserGroupBackground48,
    interfaceUserGroupBackground56,
    interfaceUserInterrogation24,
    interfaceUserInterrogationBackground48,
    interfaceUserRemove24,
    interfaceUserX24,
    interfaceVector24,
    interfaceVectorBackground48,
    interfaceVerifyAccount16,
    interfaceVideo24,
    interfaceWallet24,
    interfaceWalletGardator24,
    interfaceWeb24,
    /**
     * interfaceMovementsBackground56 and interfaceConceptBackground56 close the interface group in
     * both the declaration list and the getter. A new interface constant can go anywhere in this
     * list as long as a matching branch is added, because the when has no else.
     */
    interfaceMovementsBackground56,
    interfaceConceptBackground56,
    /**
     * In the life group the Gender entries are declared with the 24 variants first and the 16
     * variants second, and the getter lists them in the same order, each pointing at a different
     * field.
     */
    lifeCloud24,
    lifeCloudDrizzle24,
    lifeCloudLightning24,
    lifeCloudRain24,
    lifeCloudSnow24,
    lifeDislike16,
    lifeDislike24,
    lifeFaceLaugh24,
    lifeFaceNeutral24,
    lifeFaceSad24,
    lifeFaceSmile24,
    lifeGenderFemale24,
    lifeGenderMale24,
    lifeGenderMix24,
    lifeGenderFemale16,
    lifeGenderMale16,
    lifeGenderMix16,
    lifeHeart24,
    lifeHeartFilled24,
    lifeLike16,
    lifeLike24,
    lifeMoon24,
    lifeStar24,
    lifeSun24,
    lifeThermometer24,
    lifeWind24,
    /**
     * The navigation group includes pairs such as navigationHome32 and navigationHomeActive32. The
     * enum has no notion of an active state, so the other form is picked by choosing the other
     * constant, and each form maps to its own drawable.
     */
    navigationAdd16,
    navigationAdd24,
    navigationArrowDown24,
    navigationArrowLeft24,
    navigationArrowRight24,
    navigationArrowUp24,
    navigationArrowUpDown16,
    navigationChevronDown16,
    navigationChevronDown24,
    navigationChevronLeft16,
    navigationChevronLeft24,
    navigationChevronRight16,
    navigationChevronRight24,
    navigationChevronUp16,
    navigationChevronUp24,
    navigationClose16,
    navigationClose24,
    navigationArrowLeftBackground32,
    navigationMoreVerticalBackground32,
    navigationMenuBackground32,
    navigationCommunity32,
    navigationCommunityActive32,
    navigationCornerDownLeft24,
    navigationCornerDownRight24,
    navigationCornerLeftDown24,
    navigationCornerLeftUp24,
    navigationCornerRightDown24,
    navigationCornerRightUp24,
    navigationCornerUpLeft24,
    navigationCornerUpRight24,
    navigationFilter24,
    navigationFilterAdded24,
    navigationFilterBackground56,
    navigationHome32,
    navigationHomeActive32,
    navigationMenu24,
    navigationMoreHorizontal24,
    navigationMoreVertical24,
    navigationPlay32,
    navigationPlayActive32,
    navigationPlaySlider28,
    navigationProfile32,
    navigationProfileActive32,
    navigationRemove16,
    navigationRemove24,
    /**
     * notificationBadge8 is the only constant with the number 8 and the only one under its prefix.
     */
    notificationBadge8,
    /**
     * The sportsclubs constants end the list. sportsclubsWheelchair24 is last, so its ordinal
     * equals the number of constants minus one. Any constant appended after it takes the next
     * ordinal without disturbing earlier ones.
     */
    sportsclubsChangingRoom24,
    sportsclubsClasses24,
    sportsclubsClassesBackground24,
    sportsclubsClassesBackground48,
    sportsclubsClub24,
    sportsclubsClub16,
    sportsclubsClubBackground56,
    sportsclubsCoffee24,
    sportsclubsKid24,
    sportsclubsOrganizer24,
    sportsclubsOrganizerBackground48,
    sportsclubsParking24,
    sportsclubsPlay24,
    sportsclubsPlayBackground48,
    sportsclubsPlayBackground56,
    sportsclubsRestaurant24,
    sportsclubsScore24,
    sportsclubsScoreBackground48,
    sportsclubsShower24,
    sportsclubsAccessCode24,
    sportsclubsCourt24,
    sportsclubsSport16,
    sportsclubsMatchType24,
    sportsclubsSport24,
    sportsclubsSportBackground48,
    sportsclubsSportBackground56,
    sportsclubsTennis24,
    sportsclubsTournamentBackground48,
    sportsclubsTournaments24,
    sportsclubsTournamentsBackground56,
    sportsclubsTrophy24,
    sportsclubsTrophyBackground48,
    sportsclubsPadel24,
    sportsclubsPickleball24,
    sportsclubsWheelchair24,
    /**
     * The lone semicolon ends the constant list. Kotlin requires it here because a member
     * declaration follows, and removing it would fail to compile.
     */
    ;

    /**
     * The property is computed on every read with no backing field, so each access re-runs the
     * when. Being internal, it is visible only inside this module: code in other modules can hold
     * a constant but cannot turn it into a drawable id through this property.
     */
    internal val icon: Int
        /**
         * Placing DrawableRes on the getter lets Android lint check that the returned Int is
         * passed where a drawable resource id is expected, and warn when it is used as some other
         * kind of resource id.
         */
        @DrawableRes
        get() {
            // The when has no else branch, so the compiler requires a branch for every constant.
            // Adding a constant without a branch here fails the build instead of returning a wrong
            // id at runtime, and the order of the branches does not affect the result.
            return when (this) {
                // For example, GardatorIcon.actionsBookmark24.icon evaluates this branch and
                // returns the Int held by R.drawable.l0. If that drawable resource is renamed or
                // removed, the generated field disappears and this line stops compiling, so
                // resource renames must be mirrored here.
                actionsBookmark24 -> R.drawable.l0
                actionsChat24 -> R.drawable.m0
                actionsCopyMessage24 -> R.drawable.n0
                actionsDelete24 -> R.drawable.o0
                actionsDownload24 -> R.drawable.p0
                actionsDownloadCloud24 -> R.drawable.q0
                actionsDownloading16 -> R.drawable.r0
                actionsDownloading24 -> R.drawable.s0
                actionsEdit24 -> R.drawable.t0
                actionsEditBackground24 -> R.drawable.u0
                actionsForwardByBackground24 -> R.drawable.v0
                actionsHide24 -> R.drawable.w0
                actionsLock16 -> R.drawable.x0
                actionsLock24 -> R.drawable.y0
                actionsLockBackground48 -> R.drawable.z0
                actionsMessage16 -> R.drawable.A0
                actionsMessage24 -> R.drawable.B0
                actionsMute24 -> R.drawable.C0
                actionsMuted16 -> R.drawable.D0
                actionsNewPost24 -> R.drawable.E0
                actionsNotification24 -> R.drawable.F0
                actionsRefresh24 -> R.drawable.G0
                actionsRefreshBackground56 -> R.drawable.H0
                actionsRepeat24 -> R.drawable.I0
                actionsSearch24 -> R.drawable.J0
                actionsSearchBackground48 -> R.drawable.K0
                actionsSend32 -> R.drawable.L0
                actionsShare16 -> R.drawable.M0
                actionsShare24 -> R.drawable.N0
                actionsShareAndroid16 -> R.drawable.O0
                actionsShareAndroid24 -> R.drawable.P0
                actionsShareAndroid32 -> R.drawable.Q0
                actionsShow24 -> R.drawable.R0
                actionsSignOff24 -> R.drawable.S0
                actionsUnlock16 -> R.drawable.T0
                actionsUnlock24 -> R.drawable.U0
                actionsUnmute24 -> R.drawable.V0
                // The alert branches follow the same one-constant-to-one-field pattern. A branch
                // that points at the wrong field still compiles, so a mistaken mapping only shows
                // up as the wrong image on screen.
                alertsCheck16 -> R.drawable.Z0
                alertsCheck24 -> R.drawable.a1
                alertsCheckCircle16 -> R.drawable.b1
                alertsCheckCircle24 -> R.drawable.c1
                alertsError24 -> R.drawable.d1
                alertsErrorFilled16 -> R.drawable.e1
                alertsErrorFilled24 -> R.drawable.f1
                alertsInfo16 -> R.drawable.g1
                alertsInfo24 -> R.drawable.h1
                alertsInfoFilled16 -> R.drawable.i1
                alertsInfoFilled24 -> R.drawable.j1
                alertsQuestion24 -> R.drawable.k1
                alertsQuestionFilled16 -> R.drawable.l1
                alertsSlash24 -> R.drawable.m1
                alertsSuccess24 -> R.drawable.n1
                alertsSuccessFilled16 -> R.drawable.o1
                alertsSuccessFilled24 -> R.drawable.p1
                alertsWarning24 -> R.drawable.q1
                alertsWarningCircle16 -> R.drawable.r1
                alertsWarningCircle24 -> R.drawable.s1
                alertsWarningFilled16 -> R.drawable.t1
                alertsWarningFilled24 -> R.drawable.u1
                // The brand branches point at fields scattered through R.drawable. The correct
                // field for a brand constant can only be read from its own branch, never inferred
                // from its neighbours.
                brandAmericanExpress24 -> R.drawable.w1
                brandDinesrclub24 -> R.drawable.o2
                brandDiscoverBank24 -> R.drawable.p2
                brandJcb24 -> R.drawable.R7
                brandMaestro24 -> R.drawable.v8
                brandMastercard24 -> R.drawable.x8
                brandVisa24 -> R.drawable.cb
                brandGardator16 -> R.drawable.V1
                brandGardator24 -> R.drawable.W1
                brandGardator32 -> R.drawable.X1
                brandGardatorBackground24 -> R.drawable.Y1
                brandGardatorPremium24 -> R.drawable.Z1
                interfaceBank24 -> R.drawable.z6
                interfaceCalendar24 -> R.drawable.A6
                interfaceCamera24 -> R.drawable.B6
                // interfaceExtras24 is matched here, out of declaration order. Because when tests
                // each branch against one exact constant, moving this line changes nothing at
                // runtime.
                interfaceExtras24 -> R.drawable.N6
                interfaceCameraBackground24 -> R.drawable.C6
                interfaceCancelCard24 -> R.drawable.D6
                interfaceCard24 -> R.drawable.E6
                interfaceClock24 -> R.drawable.F6
                interfaceClockBackground56 -> R.drawable.G6
                interfaceCoins16 -> R.drawable.H6
                interfaceCoins24 -> R.drawable.I6
                interfaceCompass24 -> R.drawable.J6
                interfaceConcept24 -> R.drawable.K6
                interfaceDiscount24 -> R.drawable.M6
                interfaceFlag24 -> R.drawable.O6
                interfaceGift24 -> R.drawable.P6
                interfaceHome24 -> R.drawable.Q6
                interfaceImage24 -> R.drawable.R6
                interfaceImageBackground48 -> R.drawable.S6
                interfaceImageBackground56 -> R.drawable.T6
                interfaceLevel16 -> R.drawable.U6
                interfaceLevel24 -> R.drawable.V6
                interfaceLevelBackground48 -> R.drawable.W6
                interfaceLink24 -> R.drawable.X6
                interfaceLink32 -> R.drawable.Y6
                interfaceLinkBackground56 -> R.drawable.Z6
                interfaceLocation16 -> R.drawable.a7
                interfaceLocation24 -> R.drawable.b7
                interfaceLocationBackground56 -> R.drawable.c7
                interfaceLocationCard16 -> R.drawable.d7
                interfaceMail24 -> R.drawable.e7
                interfaceMap24 -> R.drawable.f7
                interfaceMusic24 -> R.drawable.h7
                interfaceNavigation24 -> R.drawable.j7
                interfaceNavigation16 -> R.drawable.i7
                interfaceNavigationFilled24 -> R.drawable.k7
                interfacePendingPaymentBackground48 -> R.drawable.l7
                interfacePieChart24 -> R.drawable.m7
                interfaceRecent24 -> R.drawable.n7
                interfaceScanCard24 -> R.drawable.o7
                interfaceSettings24 -> R.drawable.p7
                interfaceShield24 -> R.drawable.q7
                interfaceShieldOff24 -> R.drawable.r7
                interfaceSkeleton16 -> R.drawable.s7
                interfaceTag24 -> R.drawable.t7
                interfaceTrendingDown24 -> R.drawable.u7
                interfaceTrendingDownBackground48 -> R.drawable.v7
                interfaceTrendingUp24 -> R.drawable.w7
                interfaceTrendingUpBackground48 -> R.drawable.x7
                interfaceUser24 -> R.drawable.y7
                interfaceUserAdd24 -> R.drawable.z7
                interfaceUserAddBackground48 -> R.drawable.A7
                interfaceUserCheck24 -> R.drawable.B7
                interfaceUserCheckBackground48 -> R.drawable.C7
                interfaceUserGroup24 -> R.drawable.D7
                interfaceUserGroupBackground48 -> R.drawable.E7
                interfaceUserGroupBackground56 -> R.drawable.F7
                interfaceUserInterrogation24 -> R.drawable.G7
                interfaceUserInterrogationBackground48 -> R.drawable.H7
                interfaceUserRemove24 -> R.drawable.I7
                interfaceUserX24 -> R.drawable.J7
                interfaceVector24 -> R.drawable.K7
                interfaceVectorBackground48 -> R.drawable.L7
                interfaceVerifyAccount16 -> R.drawable.M7
                interfaceVideo24 -> R.drawable.N7
                interfaceWallet24 -> R.drawable.O7
                interfaceWalletGardator24 -> R.drawable.P7
                interfaceWeb24 -> R.drawable.Q7
                interfaceMovementsBackground56 -> R.drawable.g7
                interfaceConceptBackground56 -> R.drawable.L6

                // When changing a mapping, edit only the right-hand field. The left-hand constant
                // names must match the enum exactly, and a misspelled one is reported as an
                // unresolved reference.
                lifeCloud24 -> R.drawable.T7
                lifeCloudDrizzle24 -> R.drawable.U7
                lifeCloudLightning24 -> R.drawable.V7
                lifeCloudRain24 -> R.drawable.W7
                lifeCloudSnow24 -> R.drawable.X7
                lifeDislike16 -> R.drawable.Y7
                lifeDislike24 -> R.drawable.Z7
                lifeFaceLaugh24 -> R.drawable.a8
                lifeFaceNeutral24 -> R.drawable.b8
                lifeFaceSad24 -> R.drawable.c8
                lifeFaceSmile24 -> R.drawable.d8
                lifeGenderFemale24 -> R.drawable.f8
                lifeGenderMale24 -> R.drawable.h8
                lifeGenderMix24 -> R.drawable.j8
                lifeGenderFemale16 -> R.drawable.e8
                lifeGenderMale16 -> R.drawable.g8
                lifeGenderMix16 -> R.drawable.i8
                lifeHeart24 -> R.drawable.k8
                lifeHeartFilled24 -> R.drawable.l8
                lifeLike16 -> R.drawable.m8
                lifeLike24 -> R.drawable.n8
                lifeMoon24 -> R.drawable.o8
                lifeStar24 -> R.drawable.p8
                lifeSun24 -> R.drawable.q8
                lifeThermometer24 -> R.drawable.r8
                lifeWind24 -> R.drawable.s8

                // The navigation branches include navigationArrowLeftBackground32 and two other
                // Background32 entries placed after the Close branches. Their position in the when
                // is irrelevant to the value returned.
                navigationAdd16 -> R.drawable.B8
                navigationAdd24 -> R.drawable.C8
                navigationArrowDown24 -> R.drawable.D8
                navigationArrowLeft24 -> R.drawable.E8
                navigationArrowRight24 -> R.drawable.G8
                navigationArrowUp24 -> R.drawable.H8
                navigationArrowUpDown16 -> R.drawable.I8
                navigationChevronDown16 -> R.drawable.J8
                navigationChevronDown24 -> R.drawable.K8
                navigationChevronLeft16 -> R.drawable.L8
                navigationChevronLeft24 -> R.drawable.M8
                navigationChevronRight16 -> R.drawable.N8
                navigationChevronRight24 -> R.drawable.O8
                navigationChevronUp16 -> R.drawable.P8
                navigationChevronUp24 -> R.drawable.Q8
                navigationClose16 -> R.drawable.R8
                navigationClose24 -> R.drawable.S8
                navigationArrowLeftBackground32 -> R.drawable.F8
                navigationMoreVerticalBackground32 -> R.drawable.m9
                navigationMenuBackground32 -> R.drawable.j9
                navigationCommunity32 -> R.drawable.T8
                navigationCommunityActive32 -> R.drawable.U8
                navigationCornerDownLeft24 -> R.drawable.V8
                navigationCornerDownRight24 -> R.drawable.W8
                navigationCornerLeftDown24 -> R.drawable.X8
                navigationCornerLeftUp24 -> R.drawable.Y8
                navigationCornerRightDown24 -> R.drawable.Z8
                navigationCornerRightUp24 -> R.drawable.a9
                navigationCornerUpLeft24 -> R.drawable.b9
                navigationCornerUpRight24 -> R.drawable.c9
                navigationFilter24 -> R.drawable.d9
                navigationFilterAdded24 -> R.drawable.e9
                navigationFilterBackground56 -> R.drawable.f9
                navigationHome32 -> R.drawable.g9
                navigationHomeActive32 -> R.drawable.h9
                navigationMenu24 -> R.drawable.i9
                navigationMoreHorizontal24 -> R.drawable.k9
                navigationMoreVertical24 -> R.drawable.l9
                navigationPlay32 -> R.drawable.n9
                navigationPlayActive32 -> R.drawable.o9
                navigationPlaySlider28 -> R.drawable.p9
                navigationProfile32 -> R.drawable.q9
                navigationProfileActive32 -> R.drawable.r9
                navigationRemove16 -> R.drawable.s9
                navigationRemove24 -> R.drawable.t9

                // This is a single-entry group. If more constants with this prefix are added, each
                // one needs a branch like this one or the when stops being exhaustive.
                notificationBadge8 -> R.drawable.u9

                // The sportsclubs branches are in a different order from the declarations.
                // sportsclubsMatchType24 is matched second, and sportsclubsAccessCode24 and
                // sportsclubsCourt24 are matched later. As elsewhere, order here only matters for
                // readability.
                sportsclubsChangingRoom24 -> R.drawable.ga
                sportsclubsMatchType24 -> R.drawable.qa
                sportsclubsClasses24 -> R.drawable.ha
                sportsclubsClassesBackground24 -> R.drawable.ia
                sportsclubsClassesBackground48 -> R.drawable.ja
                sportsclubsClub24 -> R.drawable.la
                sportsclubsClub16 -> R.drawable.ka
                sportsclubsClubBackground56 -> R.drawable.ma
                sportsclubsCoffee24 -> R.drawable.na
                sportsclubsKid24 -> R.drawable.pa
                sportsclubsOrganizer24 -> R.drawable.ra
                sportsclubsOrganizerBackground48 -> R.drawable.sa
                sportsclubsParking24 -> R.drawable.ua
                sportsclubsPlay24 -> R.drawable.wa
                sportsclubsPlayBackground48 -> R.drawable.xa
                sportsclubsPlayBackground56 -> R.drawable.ya
                sportsclubsRestaurant24 -> R.drawable.za
                sportsclubsScore24 -> R.drawable.Aa
                sportsclubsScoreBackground48 -> R.drawable.Ba
                sportsclubsShower24 -> R.drawable.Ca
                sportsclubsAccessCode24 -> R.drawable.fa
                sportsclubsCourt24 -> R.drawable.oa
                sportsclubsSport16 -> R.drawable.Da
                sportsclubsSport24 -> R.drawable.Ea
                sportsclubsSportBackground48 -> R.drawable.Fa
                sportsclubsSportBackground56 -> R.drawable.Ga
                sportsclubsTennis24 -> R.drawable.Ha
                sportsclubsTournamentBackground48 -> R.drawable.Ia
                sportsclubsTournaments24 -> R.drawable.Ja
                sportsclubsTournamentsBackground56 -> R.drawable.Ka
                sportsclubsTrophy24 -> R.drawable.La
                sportsclubsTrophyBackground48 -> R.drawable.Ma
                sportsclubsPadel24 -> R.drawable.ta
                sportsclubsPickleball24 -> R.drawable.va
                // This is the last branch. Because every constant is covered, the when works as an
                // expression that returns an Int with no fallback value, and the getter returns
                // that Int directly.
                sportsclubsWheelchair24 -> R.drawable.Na
            }
        }
}

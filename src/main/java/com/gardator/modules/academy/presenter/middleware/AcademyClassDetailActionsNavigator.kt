/*
 * Turns academy class and course detail requests into navigation. Each method asks the external or
 * internal intent provider for an intent and passes it to the navigation manager, or passes
 * calendar and map data to the outgoing manager. Where a provider call is followed by `?.let`, a
 * null intent means nothing is shown. Payment screens open with the present animation and the
 * drop-in summary with floatingBottom. The class keeps no state besides its constructor
 * references, so its methods can be called in any order.
 */
package com.gardator.modules.academy.presenter.middleware

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.lessonLink
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.academy.R
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.domainmodel.common.toTypeLesson
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.CalendarEventItem
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.core.IView
import com.synedor.utils.getString

/**
 * The optional view is read only by dismiss, so every other method works when it is null.
 */
class AcademyClassDetailActionsNavigator(
        private var view: IView? = null,
        private val externalIntentProvider: AcademyIntentProvider.External,
        private val internalIntentProvider: AcademyIntentProvider.Internal,
        private val navigationManager: INavigationManager,
        private val outgoingManager: IOutgoingManager
) {

    fun openPlayers(players: List<AcademyRegisteredPlayerModel>) {
        // With an empty list, no players screen is opened.
        if (players.isEmpty()) return
        internalIntentProvider.playersIntent(players)?.let {
            navigationManager.show(it)
        }
    }

    /**
     * The coach and the sport go to the provider together, so the profile it builds can depend on
     * both.
     */
    fun openCoachDetail(coach: User, sport: SportId) {
        externalIntentProvider.coachProfileIntent(coach, sport)?.let {
            navigationManager.show(it)
        }
    }

    fun openTenant(tenant: Tenant) {
        externalIntentProvider.tenantIntent(tenant)?.let {
            navigationManager.show(it)
        }
    }

    fun openMap(coordinate: Coordinate?, title: String) {
        // A null coordinate opens no map; otherwise latitude and longitude are passed separately,
        // with the title as the label.
        coordinate?.let {
            outgoingManager.openMap(it.lat, it.lon, title)
        }
    }

    /**
     * The event's location field holds the tenant name, and the coordinate comes from the class
     * address. The url is a lesson deep link built from the class id, so the calendar entry can
     * lead back to this lesson.
     */
    fun addToCalendar(academyClass: AcademyClassModel) {
        val start = academyClass.startDate
        val end =  academyClass.endDate
        // A null class name becomes an empty title, because the calendar item needs a non-null
        // string.
        val title = academyClass.name.orEmpty()
        val tenant = academyClass.tenantName
        val location = academyClass.address.coordinate
        val uri = AppLink.Module.Lesson.lessonLink(academyClass.id)

        val calendarEvent = CalendarEventItem(
            id = academyClass.id.value,
            title = title,
            startDate = start,
            endDate = end,
            location = tenant,
            coordinate = location,
            url = uri
        )

        outgoingManager.addToCalendar(calendarEvent)
    }

    fun openClassDetail(courseClass: AcademyClassModel) {
        // This intent is shown directly, with no null check and with the default animation. The
        // lesson type comes from the model through toTypeLesson.
        val intent = internalIntentProvider.lessonDetailIntent(courseClass.id, courseClass.toTypeLesson())
        navigationManager.show(intent)
    }

    fun openClassPayment(academyClass: AcademyClassModel) {
        // The screen depends on the runtime type of paymentData. A Lesson opens its details
        // screen, and an AcademyClass opens the payment screen with the class price and a null
        // third argument. Any other value, including null, opens nothing.
        when (val paymentData = academyClass.paymentData) {
            is Lesson -> {
                externalIntentProvider.lessonDetailsIntent(paymentData)?.let {
                    navigationManager.show(it, NavigationAnimation.present)
                }
            }
            is AcademyClass -> {
                externalIntentProvider.lessonPaymentIntent(paymentData, academyClass.price, null)?.let {
                    navigationManager.show(it, NavigationAnimation.present)
                }
            }
            else -> Unit
        }
    }

    fun openStartLevelSurvey(sportId: SportId) {
        externalIntentProvider.sportIntent(sportId)?.let {
            navigationManager.show(it)
        }
    }

    fun openCourseClassSummary(courseClass: AcademyClassModel.courseAcademyClass) {
        // Only course classes reach this method, because of the parameter type, and the modal is
        // shown without a null check.
        val intent = internalIntentProvider.dropInModalIntent(courseClass)
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    fun dismiss() {
        // When no view was given, dismiss does nothing.
        view?.let {
            navigationManager.dismiss(it)
        }
    }

    fun showStartLevelSurveyDialog(
            sportName: String,
            proceedToStartSurvey: () -> Unit
    ) {
        // Only the start button runs proceedToStartSurvey, and it is bound through the
        // negative-action slot. The cancel button and cancelling the dialog both do nothing. The
        // sport name is inserted into the message resource with String.format.
        val intent = DialogIntent()
                .withCancelable(true) {}
                .withTitle(getString(R.string.start_level_survey_title))
                .withMessage(String.format(getString(R.string.start_level_survey_message), sportName))
                .withNegativeAction(R.string.start_level_survey_start) { proceedToStartSurvey() }
                .withAction(R.string.start_level_survey_cancel) {}
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    fun openCoursePayment(course: AcademyCourseModel, billToPay: CourseBill?) {
        // A course without paymentData opens nothing. billToPay may be null here, unlike in
        // openCourseBillPayment.
        course.paymentData?.let { paymentData ->
            externalIntentProvider.coursePaymentInfoIntent(paymentData, billToPay)?.let {
                navigationManager.show(it, NavigationAnimation.present)
            }
        }
    }

    fun openCourseBillPayment(course: AcademyCourseModel, billToPay: CourseBill) {
        course.paymentData?.let { paymentData ->
            externalIntentProvider.courseBillDetailIntent(paymentData, billToPay)?.let {
                navigationManager.show(it, NavigationAnimation.present)
            }
        }
    }

    /**
     * This method takes the Course payment data directly, with the full bill list and the selected
     * bill, and opens the bills payment intent.
     */
    fun openCourseBillsPayment(paymentData: Course, bills: List<CourseBill>, selectedBill: CourseBill) {
        externalIntentProvider.courseBillsPaymentIntent(paymentData, bills, selectedBill)?.let {
            navigationManager.show(it, NavigationAnimation.present)
        }
    }

    fun openCourseBillsSelection(paymentData: Course, bills: List<CourseBill>, selectedBill: CourseBill) {
        // It matches openCourseBillsPayment but asks for the checkout-selection intent instead.
        externalIntentProvider.courseBillsCheckoutIntent(paymentData, bills, selectedBill)?.let {
            navigationManager.show(it, NavigationAnimation.present)
        }
    }

}

package com.gardator.modules.academy

import android.net.Uri
import com.dalsatia.model.activity.Lesson
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.foundation.await
import com.gardator.modules.academy.coordinator.AcademyCoordinator
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.modules.academy.model.lessondetail.LessonDetailAction
import com.gardator.modules.academy.model.lessonlist.LessonsListAction
import com.gardator.modules.academy.model.lessonlist.LessonsListState
import com.gardator.modules.academy.model.lessonlist.LessonsListStateContent
import com.gardator.modules.academy.model.lessondetail.LessonDetailMainCtaViewItem
import com.gardator.modules.academy.model.lessondetail.LessonDetailState
import com.gardator.modules.competition.NamedIntent
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.StandIn
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.openScreen
import com.gardator.modules.showing
import com.gardator.modules.useTestContext
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J-acad-1: the public classes list; J-acad-2: a lesson link opens the class detail through the academy coordinator; booking it opens the lesson's payment; a drop-in is cancelled and taken again. */
@RunWith(RobolectricTestRunner::class)
class AcademyJobsTest : com.gardator.modules.match.StartedApp() {

    private val world = StandIn()

    @After
    fun tearDown() = world.stop()

    private val files = world.files
    private val worldServices = world.services

    @Test
    fun lessonLinkShowsTheLessonAndBookingOpensItsPayment() {
        useTestContext()
        worldServices.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        worldServices.userServiceCache.refreshUser().await().getOrThrow()
        worldServices.levelService.fetchUserLevels().await().getOrThrow()
        val navigation = RecordingNavigation()
        val coordinator = AcademyCoordinator(fake(), fake(), navigation.manager, fake(), fake(), files, worldServices, fake(), fake(), fake(), fake())

        val link = Uri.parse("https://app.test/lessons/le1")
        assertTrue(coordinator.getHandler().canHandle(link))
        coordinator.getHandler().handle(link, false, true)
        // The class detail screen opens in its container, its icons painted by Compose.
        openScreen(world.context, navigation.shown.single())
        val presenter = (navigation.shown.single() as MVINavigationIntent<*, *, *>).fragment.presenter!!
        presenter.dispatch(LessonDetailAction.onAppear)
        until { presenter.viewState.value is LessonDetailState.detail }

        val detail = presenter.viewState.value as LessonDetailState.detail
        assertEquals("Padel basics", detail.sections.header.title)
        assertEquals(LessonDetailMainCtaViewItem.CtaAction.book, detail.sections.buttonsView?.action)

        presenter.dispatch(LessonDetailAction.tapRegister)
        until { navigation.shown.size == 2 }
        // An open lesson takes any level: booking goes on to the lesson's payment, with the loaded lesson
        assertEquals("lessonDetailsIntent", navigation.shownNames[1])
        assertEquals("le1", ((navigation.shown[1] as NamedIntent).args[0] as Lesson).lessonId.value)
    }

    /**
     * J-acad-2 from the start: Ben, whose drop-in to the course's class two days ahead is paid, cancels it from the
     * class's detail (confirming the dialog); the class then offers him a drop-in, whose summary goes on to its checkout.
     */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun aPaidDropInIsCancelledAndTheClassOffersADropInAgain() {
        signInOnboarded("ben@example.com", "tennis-456")
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val detail = com.gardator.modules.openLink(application, "gardator://lesson_class/ac1",
            com.gardator.modules.academy.view.AcademyClassDetailFragment::class.java).requireView()
        com.gardator.modules.tapText(detail, "Cancel registration button")
        com.gardator.modules.tapDialogButton("Cancel enrollment confirm")
        com.gardator.modules.tapText(detail, "Book for price button €12")
        assertTrue(!fetchText("/v1/classes/ac1").contains("Ben Ortega"))

        val summary = com.gardator.modules.nextScreen(application)
        summary.showing(com.gardator.modules.academy.view.DropInModalFragment::class.java)
        com.gardator.modules.tapText(summary.window.decorView, "Drop in join with price €12")
        com.gardator.modules.nextScreen(application).showing(com.gardator.modules.payment.view.PaymentConfigurationFragment::class.java)
    }

    /** J-acad-2: Ben, registered to the lesson, resends its order from the lesson's detail; the lesson's confirmation is sent and he is told so. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun resendingALessonsOrderSendsTheLessonsConfirmation() {
        signInOnboarded("ben@example.com", "tennis-456")
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val bars = com.gardator.modules.barsLaidOut(application)
        val detail = com.gardator.modules.openLink(application, "gardator://lessons/le1",
            com.gardator.modules.academy.view.AcademyClassDetailFragment::class.java).requireView()
        com.gardator.modules.tapText(detail, "Resend order")
        com.gardator.modules.waitFor { bars.isNotEmpty() }
        assertEquals(setOf(application.getString(com.gardator.modules.academy.R.string.t1)), bars)
        assertTrue(fetchText("/v1/lessons/le1").contains("confirmation_email"))
    }

    @Test
    fun publicClassesListShowsTheOpenLessonAndCourseClass() {
        useTestContext()
        worldServices.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        worldServices.userServiceCache.refreshUser().await().getOrThrow()
        val formatters = fake<IFormatterProvider> { _, _ -> fake<IDistanceFormatter>() }
        val coordinator = AcademyCoordinator(fake(), fake(), RecordingNavigation().manager, fake(), fake(), files, worldServices, fake(), fake(), formatters, fake())
        val presenter = (coordinator.publicLessonsIntent(null) as MVINavigationIntent<*, *, *>).fragment.presenter!!

        presenter.dispatch(LessonsListAction.onAppear)
        until { (presenter.viewState.value as LessonsListState).content is LessonsListStateContent.loadedData }

        val content = (presenter.viewState.value as LessonsListState).content as LessonsListStateContent.loadedData.lessons
        // The course class (in two days) comes before the lesson (in three)
        assertEquals(listOf("ac1", "le1"), content.grouped.flatMap { it.items }.map { it.id })
    }
}

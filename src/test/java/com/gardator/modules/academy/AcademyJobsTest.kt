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
import com.gardator.modules.useTestContext
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J-acad-1: the public classes list; J-acad-2: a lesson link opens the class detail through the academy coordinator; booking it opens the lesson's payment. */
@RunWith(RobolectricTestRunner::class)
class AcademyJobsTest {

    private val world = StandIn()

    @After
    fun tearDown() = world.stop()

    private val files = world.files
    private val services = world.services

    @Test
    fun lessonLinkShowsTheLessonAndBookingOpensItsPayment() {
        useTestContext()
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        services.userServiceCache.refreshUser().await().getOrThrow()
        services.levelService.fetchUserLevels().await().getOrThrow()
        val navigation = RecordingNavigation()
        val coordinator = AcademyCoordinator(fake(), fake(), navigation.manager, fake(), fake(), files, services, fake(), fake(), fake(), fake())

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

    @Test
    fun publicClassesListShowsTheOpenLessonAndCourseClass() {
        useTestContext()
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        services.userServiceCache.refreshUser().await().getOrThrow()
        val formatters = fake<IFormatterProvider> { _, _ -> fake<IDistanceFormatter>() }
        val coordinator = AcademyCoordinator(fake(), fake(), RecordingNavigation().manager, fake(), fake(), files, services, fake(), fake(), formatters, fake())
        val presenter = (coordinator.publicLessonsIntent(null) as MVINavigationIntent<*, *, *>).fragment.presenter!!

        presenter.dispatch(LessonsListAction.onAppear)
        until { (presenter.viewState.value as LessonsListState).content is LessonsListStateContent.loadedData }

        val content = (presenter.viewState.value as LessonsListState).content as LessonsListStateContent.loadedData.lessons
        // The course class (in two days) comes before the lesson (in three)
        assertEquals(listOf("ac1", "le1"), content.grouped.flatMap { it.items }.map { it.id })
    }
}

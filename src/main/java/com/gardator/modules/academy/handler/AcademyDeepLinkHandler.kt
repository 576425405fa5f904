/*
 * Opens academy deep links for courses, lessons and academy classes. handle reads the last path
 * segment as the id and picks the course branch or the lesson branch from the path segments.
 * Screens are shown only when the link came with user interaction, but course links are tracked
 * either way. handle returns true on every path, including links that match neither branch.
 */
package com.gardator.modules.academy.handler

import android.net.Uri
import com.dalsatia.model.generic.Id
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.queryItems
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.presenter.coursedetail.AcademyCourseAction
import com.gardator.modules.academy.presenter.lessondetail.AcademyClassAction
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class AcademyDeepLinkHandler(
    private val intentProvider: AcademyIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    private val appEventManager: IAppEventManager
) : IDeepLinkHandler {

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // A URL with no path segments has nothing to open but still counts as handled.
        val toHandle = url.pathSegments.lastOrNull() ?: return true

        // The courses check comes first, so a path holding both "courses" and a lesson segment is
        // treated as a course link.
        when {
            isCoursesUrl(url) -> {
                trackDeepLinkOpening(url, toHandle)
                presentCoursePayment(Id(toHandle), withUserInteraction)
            }
            // A path ending in "lessons" has no lesson id, so it is consumed without opening
            // anything; /lessons/abc opens lesson "abc".
            isLessonUrl(url) && toHandle != "lessons" -> {
                val lessonType = url.lessonTypeFor()
                presentLessonDetail(toHandle, lessonType, withUserInteraction)
            }
        }

        return true
    }

    /**
     * The match is by path prefix only; a path that passes here but has none of the expected
     * segments reaches handle and is consumed without any action.
     */
    override fun canHandle(url: Uri) =
        url.path?.let {
            it.startsWith(AppLink.Module.Lesson.path) ||
                it.startsWith(AppLink.Module.LessonClass.path) ||
                it.startsWith(AppLink.Module.Courses.path)
        } == true

    override fun requiresLogin(url: Uri) = false

    override fun requiresTabBar(url: Uri) = true

    /**
     * Example: /lesson_class/abc gives academyClass, while /lessons/abc gives lesson.
     */
    private fun Uri.lessonTypeFor() =
        if (this.pathSegments.contains("lesson_class")) TypeLesson.academyClass
        else TypeLesson.lesson

    private fun isCoursesUrl(url: Uri) = url.pathSegments.contains("courses")

    private fun isLessonUrl(url: Uri) = url.pathSegments.contains("lessons") || url.pathSegments.contains("lesson_class")

    private fun presentCoursePayment(courseId: Id, withUserInteraction: Boolean) {
        if (withUserInteraction)
            navigationManager.show(
                intentProvider.courseDetailIntentWith(courseId, AcademyCourseAction.payUpfrontCourse),
                NavigationAnimation.present
            )
    }

    /**
     * Only academy classes open with the payClass action; plain lessons open with no action.
     */
    private fun presentLessonDetail(lessonId: String, typeLesson: TypeLesson, withUserInteraction: Boolean) {
        if (withUserInteraction)
            navigationManager.show(
                intentProvider.lessonDetailIntent(
                    Id(lessonId),
                    typeLesson,
                    if (typeLesson == TypeLesson.academyClass) AcademyClassAction.payClass else null
                ),
                NavigationAnimation.present
            )
    }

    /**
     * Posts an event only when an "action" query item exists and has one of the two known values;
     * any other action value is ignored. The origin is "Email" for origin=email, "Unknown" for any
     * other origin value, and "Push notification" when no origin item is present.
     */
    private fun trackDeepLinkOpening(url: Uri, id: String) {
        val action = url.queryItems()?.firstOrNull { it.name == "action" } ?: return
        val origin = url.queryItems()?.firstOrNull { it.name == "origin" }
            ?.let { if (it.value == "email") "Email" else "Unknown" }.orDefault("Push notification")

        val type = when (action.value) {
            "complete_course_registration" -> "Course registration"
            "automatic_course_payment_failed" -> "Automatic payment failed"
            else -> null
        }
        type?.let { appEventManager.post(AcademyEvent.courseDetailDeepLinkOpening(Id(id), it, origin)) }
    }
}

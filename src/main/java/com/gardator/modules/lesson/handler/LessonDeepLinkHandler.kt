/*
 * Routes lesson deep links. canHandle claims any URL whose path starts with the lesson module
 * path, and a null path counts as false. handle treats the last path segment as a lesson id, asks
 * the coordinator for a detail intent and presents it through the tab-bar navigation manager.
 * Every link reports that it needs the tab bar but not a login.
 */
package com.gardator.modules.lesson.handler

import android.net.Uri
import com.dalsatia.model.generic.Id
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.modules.lesson.coordinator.ILessonCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class LessonDeepLinkHandler(
    private val coordinator: ILessonCoordinator,
    private val navigationManager: INavigationManager
) : IDeepLinkHandler {

    override fun canHandle(url: Uri) =
        url.path?.startsWith(AppLink.Module.Lesson.path) == true

    override fun requiresTabBar(url: Uri) =
        true

    override fun requiresLogin(url: Uri) =
        false

    override fun handle(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean
    ): Boolean {
        // With no segments, or with a last segment of "lessons", the link is reported handled
        // without navigating; a path ending /lessons/abc yields the id "abc".
        return when (val lessonId = url.pathSegments.lastOrNull()) {
            null,
            "lessons" -> true
            else -> processDetailById(
                lessonId = lessonId,
                url = url,
                appRelaunched = appRelaunched,
                withUserInteraction = withUserInteraction
            )
        }
    }

    // MARK: - Private

    private fun processDetailById(
        lessonId: String,
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean
    ): Boolean {
        // Show lesson detail screen
        if (withUserInteraction) {
            // The detail is built and shown only for links opened with user interaction, but true
            // is returned either way.
            val detail = coordinator.lessonDetailIntent(Id(lessonId))

            navigationManager.show(detail, NavigationAnimation.present)
        }
        return true;
    }
}

package com.gardator.modules.lesson.coordinator

import com.dalsatia.model.Id
import com.dalsatia.model.Lesson
import com.dalsatia.model.Tenant
import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.lesson.handler.LessonDeepLinkHandler
import com.gardator.modules.lesson.presenter.LessonDetailPresenter
import com.gardator.modules.lesson.view.LessonDetailFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Every call builds a new handler or presenter. Nothing is cached between intents, so each detail
 * intent carries its own presenter.
 */
class LessonCoordinator(
    val coordinatorProvider: ICoordinatorProvider,
    val managerProvider: IManagerProvider,
    val serviceProvider: IServiceProvider
) : ILessonCoordinator {

    /**
     * Link handler
     */
    override fun deepLinkHandler(): IDeepLinkHandler = LessonDeepLinkHandler(
        coordinator = this,
        navigationManager = managerProvider.navigationManager
    )

    /**
     * Detail with lesson
     */
    override fun lessonDetailIntent(lesson: Lesson) =
        lessonDetailIntent(lesson.id, lesson)

    /**
     * Detail with lesson Id
     */
    override fun lessonDetailIntent(lessonId: Id) =
        lessonDetailIntent(lessonId, null)

    /**
     * Payment lesson
     */
    override fun payLessonRegistration(lesson: Lesson): INavigationIntent? =
        coordinatorProvider.paymentCoordinator()?.paymentLessonIntent(lesson)

    /**
     * Tenant detail
     */
    override fun tenantDetailIntent(tenant: Tenant): INavigationIntent? =
        coordinatorProvider.tenantCoordinator()?.detail(tenant)

    /**
     * Login intent
     */
    override fun loginIntent(): INavigationIntent? =
        coordinatorProvider.authCoordinator()?.mainIntent()

    // MARK: - Private

    private fun lessonDetailIntent(lessonId: Id, lesson: Lesson?): INavigationIntent {
        // Both public overloads end here. baseLesson is null when only the id is known, as when
        // the screen is opened from a deep link.
        val presenter = LessonDetailPresenter(
            lessonId = lessonId,
            lesson = lesson,
            coordinator = this,
            appEventManager = managerProvider.appEventManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.navigationManager,
            outgoingManager = managerProvider.outgoingManager,
            shareManager = managerProvider.shareManager,
            activityService = serviceProvider.activityService,
            configurationService = serviceProvider.configurationService,
            tenantService = serviceProvider.tenantService,
            userService = serviceProvider.userService
        )

        // The tag contains the lesson id, so each lesson gets its own tag. For example, an id
        // value of 42 gives "lesson-detail-42".
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = LessonDetailFragment(),
            navigationId = "lesson-detail-${lessonId.value}"
        )
    }
}

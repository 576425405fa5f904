/*
 * Builds navigation intents for the lesson module. Both public lessonDetailIntent overloads funnel
 * into one private builder, which wires a LessonDetailPresenter to managers and services from the
 * providers and pairs it with a new LessonDetailFragment. Payment, tenant detail and login intents
 * are delegated to other coordinators from coordinatorProvider, and their nullable results are
 * passed through unchanged. getHandler creates a new LessonDeepLinkHandler on each call, holding
 * this coordinator and the tab-bar navigation manager.
 */
package com.gardator.modules.lesson.coordinator

import com.dalsatia.model.generic.Id
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.tenant.Tenant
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
 * The three providers are read again each time an intent or handler is built, so every presenter
 * gets whatever those providers return at that moment.
 */
class LessonCoordinator(
    val coordinatorProvider: ICoordinatorProvider,
    val managerProvider: IManagerProvider,
    val serviceProvider: IServiceProvider
) : ILessonCoordinator {

    /**
     * Link handler
     */
    override fun getHandler(): IDeepLinkHandler = LessonDeepLinkHandler(
        coordinator = this,
        navigationManager = managerProvider.tabBarNavigationManager
    )

    /**
     * Detail with lesson
     */
    override fun lessonDetailIntent(lesson: Lesson) =
        lessonDetailIntent(lesson.lessonId, lesson)

    /**
     * Detail with lesson Id
     */
    override fun lessonDetailIntent(lessonId: Id) =
        lessonDetailIntent(lessonId, null)

    /**
     * Payment lesson
     */
    override fun payLessonRegistration(lesson: Lesson): INavigationIntent? =
        coordinatorProvider.paymentCoordinator.openActivityLessonPayment(lesson)

    /**
     * Tenant detail
     */
    override fun tenantDetailIntent(tenant: Tenant): INavigationIntent? =
        coordinatorProvider.tenantCoordinator.detail(tenant)

    /**
     * Login intent
     */
    override fun loginIntent(): INavigationIntent? =
        coordinatorProvider.authCoordinator.createOnboardingIntent()

    // MARK: - Private

    private fun lessonDetailIntent(lessonId: Id, lesson: Lesson?): INavigationIntent {
        // The id-only overload passes a null lesson, so the presenter receives just lessonId; the
        // lesson overload passes lesson.lessonId along with the object itself.
        val presenter = LessonDetailPresenter(
            lessonId = lessonId,
            lesson = lesson,
            coordinator = this,
            appEventManager = managerProvider.appEventManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            outgoingManager = managerProvider.outgoingManager,
            shareManager = managerProvider.appShareManager,
            activityService = serviceProvider.activityService,
            configurationService = serviceProvider.configurationService,
            tenantService = serviceProvider.tenantServiceCache,
            userService = serviceProvider.userServiceCache
        )

        // The navigationId embeds the id value, so an id whose value is 42 gives
        // "lesson-detail-42", and two intents for the same lesson carry the same navigationId.
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = LessonDetailFragment(),
            navigationId = "lesson-detail-${lessonId.value}"
        )
    }
}

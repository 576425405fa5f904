package com.gardator.modules.lesson.coordinator

import com.dalsatia.model.generic.Id
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Builds navigation intents for lesson screens and supplies the lesson deep link handler. Intents
 * into other modules are nullable, so callers must handle a missing target.
 */
interface ILessonCoordinator : ICoordinator, IDeepLinkHandlerProvider {

    /**
     * Intent to go to detail page for given [lesson]
     */
    fun lessonDetailIntent(lesson: Lesson): INavigationIntent

    /**
     * Intent to go to detail page for given [lesson]'s id
     */
    fun lessonDetailIntent(lessonId: Id): INavigationIntent

    /**
     * Payment intent
     */
    fun payLessonRegistration(lesson: Lesson): INavigationIntent?

    /**
     * Tenant detail intent
     */
    fun tenantDetailIntent(tenant: Tenant): INavigationIntent?

    /**
     * Login intent
     */
    fun loginIntent(): INavigationIntent?
}

/*
 * Builds the navigation intents for the academy screens. Each public method creates a new
 * fragment, a presenter fed with services from the service provider, and any navigator or event
 * middlewares, then wraps the presenter and view in an MVINavigationIntent. The coordinator passes
 * itself as the internal intent provider, so academy presenters and navigators reach other academy
 * screens back through this same object. Screens outside the academy go through the external
 * provider given to the constructor. Nothing is cached: every call builds new objects, and the
 * only shared state is the set of constructor dependencies.
 */
package com.gardator.modules.academy.coordinator

import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.academy.domainmappers.toCourseModel
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.academy.handler.AcademyDeepLinkHandler
import com.gardator.modules.academy.interactor.AvailableLessonsInteractor
import com.gardator.modules.academy.interactor.GetCoursesCustomPricesUseCase
import com.gardator.modules.academy.interactor.MyAcademyLessonsInteractor
import com.gardator.modules.academy.presenter.bookPrivateClass.CoachAvailabilityBottomSheetPresenter
import com.gardator.modules.academy.presenter.bookPrivateClass.GetCoachAvailabilityUseCase
import com.gardator.modules.academy.presenter.bookPrivateClass.GetTenantCoachesResultMapper
import com.gardator.modules.academy.presenter.bookPrivateClass.GetTenantCoachesUseCase
import com.gardator.modules.academy.presenter.bookPrivateClass.SearchPrivateCoachesPresenter
import com.gardator.modules.academy.presenter.courseBillList.CourseBillsActionableViewMapper
import com.gardator.modules.academy.presenter.courseBillList.CourseBillsInformativeViewMapper
import com.gardator.modules.academy.presenter.courseBillList.CourseBillsListPresenter
import com.gardator.modules.academy.presenter.courseBillList.CoursePendingBillsViewMapper
import com.gardator.modules.academy.presenter.courseBillList.ICourseBillListViewMapper
import com.gardator.modules.academy.presenter.coursedetail.AcademyCourseAction
import com.gardator.modules.academy.presenter.coursedetail.CourseDetailPresenter
import com.gardator.modules.academy.presenter.coursedetail.LoadCourseDetailUseCase
import com.gardator.modules.academy.presenter.dropinmodal.DropInModalPresenter
import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel
import com.gardator.modules.academy.presenter.filters.FilterSelectorOption
import com.gardator.modules.academy.presenter.filters.FilterSelectorOptions
import com.gardator.modules.academy.presenter.filters.FiltersSelectorPresenter
import com.gardator.modules.academy.presenter.lessondetail.AcademyClassAction
import com.gardator.modules.academy.presenter.lessondetail.AcademyClassDetailPresenter
import com.gardator.modules.academy.presenter.lessondetail.GetAcademyClassDetailUseCase
import com.gardator.modules.academy.presenter.lessondetail.UnregisterFromClassUseCase
import com.gardator.modules.academy.presenter.lessonslist.LessonsListPresenter
import com.gardator.modules.academy.presenter.lessonslist.LessonsTab
import com.gardator.modules.academy.presenter.middleware.AcademyClassDetailEventsMiddleware
import com.gardator.modules.academy.presenter.middleware.AcademyClassDetailMessageBarMiddleware
import com.gardator.modules.academy.presenter.middleware.AcademyClassDetailNavigator
import com.gardator.modules.academy.presenter.middleware.AcademyClassListEventsMiddleware
import com.gardator.modules.academy.presenter.middleware.AcademyClassListNavigator
import com.gardator.modules.academy.presenter.middleware.AcademyClassPlayersNavigator
import com.gardator.modules.academy.presenter.middleware.AcademyCourseClassNavigator
import com.gardator.modules.academy.presenter.middleware.AcademyCourseDetailEventsMiddleware
import com.gardator.modules.academy.presenter.middleware.DropInModalNavigator
import com.gardator.modules.academy.presenter.middleware.TenantDetailAcademyEventsMiddleware
import com.gardator.modules.academy.presenter.playerslist.AcademyClassPlayersPresenter
import com.gardator.modules.academy.presenter.tenantacademytab.GetAcademyCoursesUseCase
import com.gardator.modules.academy.presenter.tenantacademytab.GetAcademyLessonsUseCase
import com.gardator.modules.academy.presenter.tenantacademytab.TenantDetailAcademyTabPresenter
import com.gardator.modules.academy.presenter.tenantacademytab.TenantDetailAcademyTabViewMapper
import com.gardator.modules.academy.remoteConfig.IAcademyRemoteConfigurationProvider
import com.gardator.modules.academy.view.AcademyClassDetailFragment
import com.gardator.modules.academy.view.AcademyClassPlayersFragment
import com.gardator.modules.academy.view.CourseDetailFragment
import com.gardator.modules.academy.view.DropInModalFragment
import com.gardator.modules.academy.view.FilterSelectorViewFragment
import com.gardator.modules.academy.view.LessonsListFragment
import com.gardator.modules.academy.view.SearchPrivateCoachesFragment
import com.gardator.modules.academy.view.TenantDetailAcademyTabFragment
import com.gardator.modules.academy.view.components.bookPrivateClass.CoachAvailabilityBottomSheetFragment
import com.gardator.modules.academy.view.components.coursedetail.CourseBillsListFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

/**
 * Implements both IAcademyCoordinator, for callers outside the module, and
 * AcademyIntentProvider.Internal, for the module's own presenters, so one instance serves both
 * roles. The constructor dependencies are reused by every intent it builds.
 */
class AcademyCoordinator(
  private val appEventManager: IAppEventManager,
  private val messageBarManager: IMessageBarManager,
  private val navigationManager: INavigationManager,
  private val outgoingManager: IOutgoingManager,
  private val shareManager: IAppShareManager,
  private val fileStorage: IFileStorage,
  private val serviceProvider: IServiceProvider,
  private val locationManager: ILocationManager,
  private val externalIntentProvider: AcademyIntentProvider.External,
  private val formatterProvider: IFormatterProvider,
  private val remoteConfiguration: IAcademyRemoteConfigurationProvider,
) : IAcademyCoordinator, AcademyIntentProvider.Internal {

  /**
   * Opens the same lessons-list screen as publicLessonsIntent, only on the user's own tab. The
   * filters go only to the available-lessons interactor, never to the my-lessons one.
   */
  override fun myLessonsIntent(filters: LessonsListFilters?): INavigationIntent =
    createLessonsListIntent(filters, LessonsTab.userLessons)

  override fun publicLessonsIntent(filters: LessonsListFilters?): INavigationIntent =
    createLessonsListIntent(filters, LessonsTab.publicLessons)

  /**
   * The presenter gets only the class. Every navigation out of the modal goes through the
   * navigator middleware, which holds both intent providers, the outgoing manager and the
   * navigation manager.
   */
  override fun dropInModalIntent(courseClass: AcademyClassModel.courseAcademyClass): INavigationIntent {
    val view = DropInModalFragment()
    val navigator = DropInModalNavigator(
      externalIntentProvider = externalIntentProvider,
      internalIntentProvider = this,
      outgoingManager = outgoingManager,
      navigationManager = navigationManager,
    )

    val presenter = DropInModalPresenter(
      academyClass = courseClass,
    ).addMiddleware(navigator)

    return MVINavigationIntent(presenter, view)
  }

  /**
   * Both interactors are built whatever the selected tab is, and each gets its own instances of
   * the service-backed dependencies. The tab only sets which list the presenter starts on.
   */
  private fun createLessonsListIntent(filters: LessonsListFilters?, selectedTab: LessonsTab): INavigationIntent {

    val navigator = AcademyClassListNavigator(intentProvider = this, navigationManager = navigationManager)
    val myAcademyLessonsInteractor = MyAcademyLessonsInteractor(
      fileStorage = fileStorage,
      locationManager = locationManager,
      activityService = serviceProvider.activityService,
      academyLessonsService = serviceProvider.academyClassService,
      favoriteService = serviceProvider.favoriteService,
      userService = serviceProvider.userServiceCache,
    )

    // This price use case is built fresh for this screen; tenantDetailAcademyIntent builds a
    // separate one, so the two screens share no instance.
    val availableLessonsInteractor = AvailableLessonsInteractor(
      fileStorage = fileStorage,
      locationManager = locationManager,
      activityService = serviceProvider.activityService,
      academyLessonsService = serviceProvider.academyClassService,
      favoriteService = serviceProvider.favoriteService,
      userService = serviceProvider.userServiceCache,
      configurationService = serviceProvider.configurationService,
      availabilityService = serviceProvider.availabilityService,
      getCoursePricesUseCase = GetCoursesCustomPricesUseCase(
        userService = serviceProvider.userServiceCache,
        academyClassService = serviceProvider.academyClassService,
      ),
      publicLessonListFilters = filters,
    )

    // The presenter also takes both intent providers and the navigation manager directly, on top
    // of the navigator middleware added below. The navigator is attached first, then the events
    // middleware.
    val presenter = LessonsListPresenter(
      internalIntentProvider = this,
      externalIntentProvider = externalIntentProvider,
      navigationManager = navigationManager,
      distanceFormatter = formatterProvider.distanceFormatter,
      configurationService = serviceProvider.configurationService,
      myAcademyLessonsInteractor = myAcademyLessonsInteractor,
      availableLessonsInteractor = availableLessonsInteractor,
      selectedTab = selectedTab,
    )
      .addMiddleware(navigator)
      .addMiddleware(AcademyClassListEventsMiddleware(appEventManager))

    return MVINavigationIntent(presenter, LessonsListFragment())
  }

  override fun lessonDetailIntent(
    lessonId: Id,
    typeLesson: TypeLesson,
    action: AcademyClassAction?,
  ): INavigationIntent {
    // The navigation id embeds the lesson id through string interpolation, so two intents for the
    // same lesson carry equal id strings.
    val screenId = "lesson-detail-$lessonId"
    // The view is created before the navigator because the navigator holds a reference to this
    // same fragment instance.
    val view = AcademyClassDetailFragment()
    val eventsMiddleware = AcademyClassDetailEventsMiddleware(appEventManager)
    val messageBarMiddleware = AcademyClassDetailMessageBarMiddleware(messageBarManager)

    val navigator = AcademyClassDetailNavigator(
      externalIntentProvider = externalIntentProvider,
      internalIntentProvider = this,
      outgoingManager = outgoingManager,
      navigationManager = navigationManager,
      view = view,
    )

    // One detail use case instance is shared. The presenter loads with it, and the unregister use
    // case below receives the same instance.
    val loadDetailUseCase = GetAcademyClassDetailUseCase(
      activityService = serviceProvider.activityService,
      academyClassService = serviceProvider.academyClassService,
      userService = serviceProvider.userServiceCache,
    )

    // pendingAction passes the caller's optional action straight through and is null when none is
    // given. Middlewares are attached in this order: events, message bar, then navigator.
    val presenter = AcademyClassDetailPresenter(
      lessonId = lessonId,
      typeLesson = typeLesson,
      shareManager = shareManager,
      activityService = serviceProvider.activityService,
      tenantService = serviceProvider.tenantServiceCache,
      configurationService = serviceProvider.configurationService,
      userService = serviceProvider.userServiceCache,
      levelService = serviceProvider.levelService,
      getClassDetailUseCase = loadDetailUseCase,
      unregisterUseCase = UnregisterFromClassUseCase(
        academyClassService = serviceProvider.academyClassService,
        getClassDetailUseCase = loadDetailUseCase,
        activityService = serviceProvider.activityService,
        userService = serviceProvider.userServiceCache,
      ),
      pendingAction = action,
    )
      .addMiddleware(eventsMiddleware)
      .addMiddleware(messageBarMiddleware)
      .addMiddleware(navigator)

    // Unlike the bills, drop-in and players intents, this one sets a navigation id, taken from
    // screenId above.
    return MVINavigationIntent(presenter, view, navigationId = screenId)
  }

  override fun courseDetailIntentWith(
    courseId: Id,
    action: AcademyCourseAction?,
  ): INavigationIntent {
    // Built the same way as the lesson detail id. For example, two calls with the same courseId
    // give equal navigation ids, whatever the action is.
    val screenId = "course-class-detail-$courseId"
    val view = CourseDetailFragment()
    val navigator = AcademyCourseClassNavigator(
      view = view,
      externalIntentProvider = externalIntentProvider,
      internalIntentProvider = this,
      navigationManager = navigationManager,
      outgoingManager = outgoingManager,
    )
    // The presenter also receives academyClassService directly, so course data is reached both
    // through this use case and through the service itself.
    val loadUseCase = LoadCourseDetailUseCase(
      userService = serviceProvider.userServiceCache,
      academyClassesService = serviceProvider.academyClassService,
    )
    // The navigator is attached before the events middleware, the reverse of the lesson-detail
    // order, where the navigator comes last.
    val presenter = CourseDetailPresenter(
      courseId = courseId,
      shareManager = shareManager,
      messageBarManager = messageBarManager,
      configurationService = serviceProvider.configurationService,
      userService = serviceProvider.userServiceCache,
      academyClassesService = serviceProvider.academyClassService,
      tenantService = serviceProvider.tenantServiceCache,
      distanceFormatter = formatterProvider.distanceFormatter,
      locationManager = locationManager,
      levelService = serviceProvider.levelService,
      loadCourseDetailUseCase = loadUseCase,
      action = action,
    ).addMiddleware(navigator)
      .addMiddleware(AcademyCourseDetailEventsMiddleware(appEventManager))

    return MVINavigationIntent(presenter, view, navigationId = screenId)
  }

  /**
   * Takes a domain Course and converts it with toCourseModel, while the other two bill intents
   * already receive an AcademyCourseModel. No payment callback is passed, so this list cannot
   * start a payment through the callback.
   */
  override fun courseInformativeBillsIntent(course: Course, bills: List<CourseBill>): INavigationIntent =
    createCourseBillsIntent(
      mapper = CourseBillsInformativeViewMapper(),
      course = course.toCourseModel(),
      myBills = bills,
      navigateToPaymentInfo = null,
    )

  /**
   * The same list screen with the pending-bills mapper. The payment callback is again null.
   */
  override fun pendingBillsIntent(course: AcademyCourseModel, bills: List<CourseBill>): INavigationIntent =
    createCourseBillsIntent(
      mapper = CoursePendingBillsViewMapper(),
      course = course,
      myBills = bills,
      navigateToPaymentInfo = null,
    )

  /**
   * Of the three bill intents, this is the only one that forwards a payment callback, and even
   * here the caller may pass null.
   */
  override fun courseBillsActionableIntent(
    course: AcademyCourseModel,
    bills: List<CourseBill>,
    navigateToPaymentInfo: ((CourseBill) -> Unit)?,
  ): INavigationIntent =
    createCourseBillsIntent(
      mapper = CourseBillsActionableViewMapper(),
      course = course,
      myBills = bills,
      navigateToPaymentInfo = navigateToPaymentInfo,
    )

  /**
   * All three bill variants end here. Only the mapper and the optional callback differ, so the
   * presenter and fragment types are the same for all of them. No middleware is attached;
   * navigation uses the navigation manager and the external provider held by the presenter.
   */
  private fun createCourseBillsIntent(
    course: AcademyCourseModel,
    myBills: List<CourseBill>,
    mapper: ICourseBillListViewMapper,
    navigateToPaymentInfo: ((CourseBill) -> Unit)?,
  ): INavigationIntent {
    val presenter = CourseBillsListPresenter(
      appEventManager = appEventManager,
      course = course,
      mapper = mapper,
      navigationManager = navigationManager,
      externalIntentProvider = externalIntentProvider,
      myBills = myBills,
      navigateToPaymentInfo = navigateToPaymentInfo,
    )
    val view = CourseBillsListFragment()

    return MVINavigationIntent(presenter, view)
  }

  /**
   * Builds a new availability use case on each call from the prices and availability services. The
   * presenter gets both intent providers and the navigation manager itself, and no middleware is
   * attached.
   */
  override fun coachAvailabilityIntent(coach: User, sport: SportId, tenant: Tenant): INavigationIntent {
    val view = CoachAvailabilityBottomSheetFragment()
    val presenter = CoachAvailabilityBottomSheetPresenter(
      coach = coach,
      tenant = tenant,
      sportId = sport,
      userService = serviceProvider.userServiceCache,
      appEventManager = appEventManager,
      internalIntentProvider = this,
      externalIntentProvider = externalIntentProvider,
      navigationManger = navigationManager,
      getCoachAvailabilityUseCase = GetCoachAvailabilityUseCase(
        pricesService = serviceProvider.pricesService,
        availabilityService = serviceProvider.availabilityService,
      ),
    )

    return MVINavigationIntent(presenter, view)
  }

  /**
   * The tab gets its own price use case, which the courses use case wraps, and a separate lessons
   * use case.
   */
  override fun tenantDetailAcademyIntent(tenant: Tenant): INavigationIntent {
    val view = TenantDetailAcademyTabFragment()

    val courseCustomPricesUseCase = GetCoursesCustomPricesUseCase(
      userService = serviceProvider.userServiceCache,
      academyClassService = serviceProvider.academyClassService,
    )

    // The remote flag is read once per call, keyed by the tenant id's value. Only the mapper
    // receives it, so it decides view mapping, not which use cases are built.
    val config = remoteConfiguration.isBookPrivateClassesEnabled(tenant.id.value)

    val presenter = TenantDetailAcademyTabPresenter(
      tenant = tenant,
      getCoursesUseCase = GetAcademyCoursesUseCase(
        academyService = serviceProvider.academyClassService,
        getCustomPrices = courseCustomPricesUseCase,
      ),
      getLessonsUseCase = GetAcademyLessonsUseCase(activityService = serviceProvider.activityService),
      navigationManager = navigationManager,
      intentProvider = this,
      messageBarManager = messageBarManager,
      mapper = TenantDetailAcademyTabViewMapper(
        distanceFormatter = formatterProvider.distanceFormatter,
        configurationService = serviceProvider.configurationService,
        locationManager = locationManager,
        bookPrivateClassesEnabled = config,
      ),
    ).addMiddleware(TenantDetailAcademyEventsMiddleware(appEventManager))

    return MVINavigationIntent(presenter = presenter, fragment = view)
  }

  /**
   * The coach search gets the cached user service twice: once through the coaches use case and
   * once directly in the presenter.
   */
  override fun searchPrivateCoachesIntent(tenant: Tenant): INavigationIntent {
    val view = SearchPrivateCoachesFragment()

    val presenter = SearchPrivateCoachesPresenter(
      getCoachesUseCase = GetTenantCoachesUseCase(userService = serviceProvider.userServiceCache),
      mapper = GetTenantCoachesResultMapper(configurationService = serviceProvider.configurationService),
      tenant = tenant,
      intentProvider = this,
      navigationManager = navigationManager,
      appEventManager = appEventManager,
      userService = serviceProvider.userServiceCache,
    )

    return MVINavigationIntent(presenter, view)
  }

  /**
   * Players are handed to the presenter as-is.
   */
  override fun playersIntent(players: List<AcademyRegisteredPlayerModel>): INavigationIntent {
    val fragment = AcademyClassPlayersFragment()

    // This navigator gets only the external intent provider, so from the players list the screen
    // can reach only screens outside the academy.
    val navigator = AcademyClassPlayersNavigator(
      view = fragment,
      intentProvider = externalIntentProvider,
      navigationManager = navigationManager,
    )

    val presenter = AcademyClassPlayersPresenter(
      userService = serviceProvider.userServiceCache,
      appEventManager = appEventManager,
      players = players,
    ).addMiddleware(navigator)

    return MVINavigationIntent(presenter = presenter, fragment = fragment)
  }

  /**
   * The presenter receives the whole options object and also its filterType as a separate
   * argument. The callback receives the chosen filter type paired with the selected option.
   */
  override fun filtersSelectorIntent(filters: FilterSelectorOptions, callback: (Pair<MyAcademyFilterTypeModel, FilterSelectorOption>) -> Unit): INavigationIntent {
    val view = FilterSelectorViewFragment()
    val presenter = FiltersSelectorPresenter(filters, callback, filters.filterType, appEventManager)
    return MVINavigationIntent(presenter, view)
  }

  /**
   * Not a stored value: every call creates a new deep-link handler.
   */
  override fun getHandler(): IDeepLinkHandler =
    AcademyDeepLinkHandler(
      intentProvider = this,
      navigationManager = navigationManager,
      appEventManager = appEventManager,
    )

  /**
   * Each call returns a new public-lessons intent with no filters.
   */
  override fun matchWizardSortBy(): INavigationIntent =
    publicLessonsIntent(filters = null)
}

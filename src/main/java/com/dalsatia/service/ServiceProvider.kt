/*
 * Builds the app's whole service graph once and exposes each service through the IServiceProvider
 * properties. The init block first creates the services that others depend on: authentication,
 * user, profile, configuration and the tenant and people services, each wrapped in a memory cache.
 * It then creates the rest, feeding them the shared httpClient, fileStorage or keychain and the
 * auth-state or user-session streams. Last, it copies those locals into the properties. The
 * isProduction flag decides which in-app purchase implementation is built.
 */
package com.dalsatia.service

import android.content.Context
import android.location.Geocoder

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.userbounded.IUserBoundedStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.service.cache.peopleCache.IPeopleServiceCache
import com.dalsatia.service.cache.peopleCache.PeopleMemoryCache
import com.dalsatia.service.cache.peopleCache.PeopleServiceCache
import com.dalsatia.service.cache.tenant.ITenantServiceCache
import com.dalsatia.service.cache.tenant.TenantMemoryCache
import com.dalsatia.service.cache.tenant.TenantServiceCache
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.cache.user.UserMemoryCache
import com.dalsatia.service.cache.user.UserServiceCache
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.dalsatia.vendor.getstream.GetStreamClient
import com.dalsatia.vendor.revenuecat.MockInAppPurchaseService
import com.dalsatia.vendor.revenuecat.RevenueCatInAppPurchaseService
import com.gardator.foundation.storage.IFileStorage

/**
 * Each collaborator is passed in by the caller. The exceptions are userStorage, which defaults to
 * a UserBoundedStorage built from context, and isProduction, which defaults to false and so
 * selects the mock purchase service unless set.
 */
class ServiceProvider(isProduction: Boolean = false,
                      context: Context,
                      appName: String,
                      deviceId: String,
                      googleApiKey: String,
                      getStreamApiKey: String = "",
                      httpClient: IHttpClient,
                      defaultStorage: IKeyValueStorage,
                      keychain: IKeyValueStorage,
                      fileStorage: IFileStorage,
                      userStorage: IUserBoundedStorage = UserBoundedStorage(context),
                      geocoder: Geocoder,
                      revenueCatApiKey: String): IServiceProvider {

    /**
     * These backing fields hold the four services whose properties have explicit accessors. All
     * four are assigned in init, so every getter returns a non-null instance from construction on.
     */
    private var _inAppPurchaseService: IInAppPurchaseService
    private var _userServiceCache: IUserServiceCache
    private var _tenantServiceCache: ITenantServiceCache
    private var _peopleServiceCache: IPeopleServiceCache

    /**
     * The setter only replaces what this provider returns. Services built in init that were handed
     * the earlier instance keep that reference. For example, FavoriteService keeps the original
     * tenantServiceCache.
     */
    override var inAppPurchaseService: IInAppPurchaseService
        get() = _inAppPurchaseService
        set(value) { _inAppPurchaseService = value }
    override var userServiceCache: IUserServiceCache
        get() = _userServiceCache
        set(value) { _userServiceCache = value }
    override var tenantServiceCache: ITenantServiceCache
        get() = _tenantServiceCache
        set(value) { _tenantServiceCache = value }
    override var peopleServiceCache: IPeopleServiceCache
        get() = _peopleServiceCache
        set(value) { _peopleServiceCache = value }
    /**
     * These properties have no initializer, so Kotlin requires each one to be definitely assigned
     * in init. Adding a property here without assigning it below will not compile.
     */
    override var notificationService: INotificationService
    override var locationService: ILocationService
    override var debtService: IDebtService
    override var academyClassService: IAcademyClassService
    override var priorityAlertService: IPriorityAlertService
    override var paymentService: IPaymentService
    override var codeService: ICodeService
    override var offerService: IOfferService
    override var configurationService: IConfigurationService
    override var playerActivityService: IPlayerActivityService
    override var levelService: ILevelService
    override var paymentIntentService: IPaymentIntentService
    override var productService: IProductService
    override var paymentInfoService: IPaymentInfoService
    override var mediaService: IMediaService
    override var pricesService: IPricesService
    override var stripeService: IStripeService
    override var historyService: IHistoryService
    override var placeService: IPlaceService
    override var socialService: ISocialService
    override var transactionsService: ITransactionsService
    override var rankingService: IRankingService
    override var versionControlService: IVersionControlService
    override var chatService: IChatService
    override var availabilityService: IAvailabilityService
    override var commissionRuleService: ICommissionRuleService
    override var activityService: IActivityService
    override var categoriesService: ICategoriesService
    override var surveyService: ISurveyService
    override var authenticationService: IAuthenticationService
    override var profileService: IProfileService
    override var playerService: IPlayerService
    override var matchService: IMatchService
    override var suggestionService: ISuggestionService
    override var courtService: ICourtService
    override var voucherService: IVoucherService
    override var walletService: IWalletService
    override var favoriteService: IFavoriteService
    override var groupsService: IGroupsService
    override var discoveryService: IDiscoveryService

    /**
     * The order of construction matters. A service can only receive objects already created above
     * it, so dependencies must come first.
     */
    init {
        /** ---- Cached Services ----**/
        val authenticationService = AuthenticationService(httpClient, keychain, defaultStorage, userStorage)

        // UserService needs the authenticationService instance. Its observeUserSession() later
        // feeds the media, social, chat, groups, notification and purchase services.
        val userService = UserService(httpClient, authenticationService, fileStorage)
        val profileService = ProfileService(httpClient, fileStorage)

        // ProfileUserService combines the authentication, profile and user services.
        // SocialUserService wraps that combination, and UserServiceCache puts a UserMemoryCache in
        // front of it. Only the cache is exposed as a property.
        val profileUserService = ProfileUserService(authenticationService, profileService, userService)
        val socialUserService = SocialUserService(httpClient, profileUserService)
        val userServiceCache = UserServiceCache(UserMemoryCache(), socialUserService)

        // ConfigurationService is built early because LevelService and StripeService below take it
        // as a dependency.
        val configurationService = ConfigurationService(httpClient, fileStorage,defaultStorage)
        val tenantService = TenantService(httpClient)
        // The raw TenantService is reachable only through this cache. The same cache object is
        // later given to FavoriteService and stored in _tenantServiceCache.
        val tenantServiceCache = TenantServiceCache(TenantMemoryCache(), tenantService)

        val peopleService = PeopleService(httpClient)
        // The people cache also receives the auth-state stream from authenticationService,
        // alongside its memory cache and backing PeopleService.
        val peopleServiceCache = PeopleServiceCache(PeopleMemoryCache(), peopleService, authenticationService.observeAuthState())

        /** ---- Unique Services ----**/
        val debtService = DebtService(httpClient)
        val academyClassService = AcademyClassService(httpClient)
        val priorityAlertService = PriorityAlertService(httpClient)
        // PaymentService is one of the services that take the auth-state stream. Each consumer
        // gets the result of its own observeAuthState() call.
        val paymentService = PaymentService(httpClient, authenticationService.observeAuthState())
        val codeService = CodeService(httpClient)
        val offerService = OfferService(httpClient)
        val playerActivityService = PlayerActivityService(httpClient)
        // LevelService uses named arguments because it takes four dependencies. Two of them come
        // from earlier steps: the auth-state stream and configurationService.
        val levelService = LevelService(
            httpClient = httpClient,
            fileStorage = fileStorage,
            loginState = authenticationService.observeAuthState(),
            configurationService = configurationService
        )
        val paymentIntentService = PaymentIntentService(httpClient)
        val productService = ProductService(httpClient)
        val paymentInfoService = PaymentInfoService(httpClient)
        val mediaService = MediaService(httpClient, userService.observeUserSession())
        val pricesService = PricesService(httpClient)
        val stripeService = StripeService(httpClient, configurationService)
        // HistoryService is built only on fileStorage and receives no httpClient.
        val historyService = HistoryService(fileStorage)
        val placeService = PlaceService(httpClient)
        val transactionsService = TransactionsService(httpClient)
        val rankingService = RankingService(httpClient)
        // One GetStreamClient is shared by socialService and notificationService. It is built from
        // getStreamApiKey, the keychain and the user-session stream.
        val getStreamClient = GetStreamClient(httpClient, getStreamApiKey, keychain, userService.observeUserSession())
        val socialService = SocialService(httpClient, getStreamClient, userService.observeUserSession())
        val versionControlService = VersionControlService(appName, httpClient)
        val chatService = ChatService(deviceId, httpClient, userService.observeUserSession())
        val availabilityService = AvailabilityService(httpClient)
        val commissionRuleService = CommissionRuleService(httpClient)
        val activityService = ActivityService(httpClient)
        val categoriesService = CategoriesService(httpClient)
        val surveyService = SurveyService(httpClient)
        val playerService = PlayerService(httpClient)
        // MatchService is assembled from three sub-services, each given the same httpClient. Only
        // the composite is exposed.
        val matchService = MatchService(
            MatchSearchService(httpClient),
            MatchUpdateService(httpClient),
            MatchSummaryService(httpClient)
        )
        val suggestionService = SuggestionService(httpClient)
        val courtService = CourtService(httpClient)
        val voucherService = VoucherService(httpClient)
        val walletService = WalletService(httpClient)
        // FavoriteService combines local fileStorage with the tenant cache built above.
        val favoriteService = FavoriteService(fileStorage, tenantServiceCache)
        val groupsService = GroupsService(httpClient, userService.observeUserSession())
        val notificationService = NotificationService(deviceId, appName, httpClient, getStreamClient, userService.observeUserSession())
        // LocationService is the only consumer of googleApiKey and geocoder.
        val locationService = LocationService(googleApiKey, httpClient, geocoder)

        /** ---- Assign to Interface Properties ----**/
        _inAppPurchaseService = if (isProduction) {
            RevenueCatInAppPurchaseService(context, revenueCatApiKey, userService.observeUserSession(), userService.user)
        } else {
            MockInAppPurchaseService(httpClient)
        }

        // The cached services go into the backing fields directly rather than through the
        // overridden setters.
        _userServiceCache = userServiceCache
        _tenantServiceCache = tenantServiceCache
        _peopleServiceCache = peopleServiceCache

        this.notificationService = notificationService
        this.locationService = locationService
        this.debtService = debtService
        this.academyClassService = academyClassService
        this.priorityAlertService = priorityAlertService
        this.paymentService = paymentService
        this.codeService = codeService
        this.offerService = offerService
        this.configurationService = configurationService
        this.playerActivityService = playerActivityService
        this.levelService = levelService
        this.paymentIntentService = paymentIntentService
        this.productService = productService
        this.paymentInfoService = paymentInfoService
        this.mediaService = mediaService
        this.pricesService = pricesService
        this.stripeService = stripeService
        this.historyService = historyService
        this.placeService = placeService
        this.transactionsService = transactionsService
        this.rankingService = rankingService
        this.socialService = socialService
        this.versionControlService = versionControlService
        this.chatService = chatService
        this.availabilityService = availabilityService
        this.commissionRuleService = commissionRuleService
        this.activityService = activityService
        this.categoriesService = categoriesService
        this.surveyService = surveyService
        // The exposed authenticationService is the same instance every dependent service above was
        // built with.
        this.authenticationService = authenticationService
        this.profileService = profileService
        this.playerService = playerService
        this.matchService = matchService
        this.suggestionService = suggestionService
        this.courtService = courtService
        this.voucherService = voucherService
        this.walletService = walletService
        this.favoriteService = favoriteService
        this.groupsService = groupsService
        // DiscoveryService is the only service created at assignment time. It depends on
        // httpClient alone, so its position in the order does not matter.
        this.discoveryService = DiscoveryService(httpClient)
    }
}

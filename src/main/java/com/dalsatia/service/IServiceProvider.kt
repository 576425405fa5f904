/*
 * Exposes every service contract as a read-only property on one interface, so a consumer holding
 * the provider can reach any service through it. Three members are cache interfaces for users,
 * tenants and people, and one comes from the paywall package. The rest are contracts from this
 * package, referenced without imports. Since every member is a val, the implementation decides
 * when each service is created.
 */
package com.dalsatia.service

import com.dalsatia.service.cache.peopleCache.IPeopleServiceCache
import com.dalsatia.service.cache.tenant.ITenantServiceCache
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.paywall.IInAppPurchaseService

interface IServiceProvider {
    /**
     * inAppPurchaseService is the only member typed from the paywall package.
     */
    val inAppPurchaseService: IInAppPurchaseService
    /**
     * The provider exposes IUserServiceCache, ITenantServiceCache and IPeopleServiceCache, not the
     * IUserService, ITenantService or IPeopleService contracts.
     */
    val userServiceCache: IUserServiceCache
    val notificationService: INotificationService
    val locationService: ILocationService
    val debtService: IDebtService
    val academyClassService: IAcademyClassService
    val priorityAlertService: IPriorityAlertService
    val paymentService: IPaymentService
    val codeService: ICodeService
    val offerService: IOfferService
    val configurationService: IConfigurationService
    val playerActivityService: IPlayerActivityService
    val levelService: ILevelService
    val paymentIntentService: IPaymentIntentService
    val productService: IProductService
    val paymentInfoService: IPaymentInfoService
    val mediaService: IMediaService
    val tenantServiceCache: ITenantServiceCache
    val pricesService: IPricesService
    val stripeService: IStripeService
    val historyService: IHistoryService
    val peopleServiceCache: IPeopleServiceCache
    val placeService: IPlaceService
    val socialService: ISocialService
    val transactionsService: ITransactionsService
    val rankingService: IRankingService
    val versionControlService: IVersionControlService
    val chatService: IChatService
    val availabilityService: IAvailabilityService
    val commissionRuleService: ICommissionRuleService
    val activityService: IActivityService
    val categoriesService: ICategoriesService
    val surveyService: ISurveyService
    val authenticationService: IAuthenticationService
    val profileService: IProfileService
    val playerService: IPlayerService
    val matchService: IMatchService
    val suggestionService: ISuggestionService
    val courtService: ICourtService
    val voucherService: IVoucherService
    val walletService: IWalletService
    val favoriteService: IFavoriteService
    val groupsService: IGroupsService
    val discoveryService: IDiscoveryService
}

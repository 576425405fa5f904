/*
 * Shows a public list of matches and match proposals in one section per valid upcoming day, plus
 * one promoted section, each backed by a paginator. Filters come from the stored file and from
 * user preferences. process() merges preferences into the filters, stores them when allowed and
 * rebuilds every section when the result changes. Before a section loads, configureForLoad builds
 * fetch options from the filters, the section and userCoordinate, and resets the section when
 * those options really changed. Day sections merge a match paginator with a proposal paginator,
 * and proposals need tenants, whose search promise is cached and shared across sections.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.people.UserPreference
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.configurationFor
import com.dalsatia.service.userLevelFor
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.MatchProposalFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.hoursBetween
import com.gardator.foundation.extension.isToday
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.extension.set
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.toDayOfWeek
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.observable.observe
import com.gardator.foundation.pagination.Paginator
import com.gardator.foundation.pagination.PaginatorAggregator
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage
import com.gardator.mozart.managers.location.ILocationManager
import java.util.Date

/**
 * Section loaders read the section's lastLoadedOptions, so pages must be requested through
 * reloadSection or loadNextPage; a paginator driven directly before that fails with
 * sectionNotConfigured.
 */
class MatchPublicListInteractor {

  /**
   * Holds the user preference subscription made in the constructor.
   */
  private val dispose = Disposal()

  private var reloadFiltersPromise: Promise<Boolean>? = null

  /**
   * Writes through this property also refresh status; writing reloadFiltersPromise directly does
   * not.
   */
  private var _reloadFiltersPromise: Promise<Boolean>?
    get() = this.reloadFiltersPromise
    set(newValue) {
      reloadFiltersPromise = newValue
      updateStatus()
    }

  private var isSavingFilters: Boolean = false

  /**
   * Writing through this property refreshes status, the same way _reloadFiltersPromise does.
   */
  private var _isSavingFilters: Boolean
    get() = this.isSavingFilters
    set(newValue) {
      isSavingFilters = newValue
      updateStatus()
    }

  /**
   * sectionNotConfigured comes back as a failed promise when a section has no date or no
   * lastLoadedOptions yet.
   */
  sealed class Exception : kotlin.Exception() {
    object missingFilters : MatchPublicListInteractor.Exception()
    object sectionNotConfigured : MatchPublicListInteractor.Exception()
  }

  /**
   * Rebuilt by updateDates and resetAllSections; looked up by start-of-day date through
   * dateSection.
   */
  var dateSections: List<MatchPublicListInteractorSection> = listOf()
  var userCoordinate: Coordinate
  val status: ThreadMutableLiveData<MatchPublicListInteractorStatus>
  var filters: MatchPublicListInteractorFilter
  val promotedSection: MatchPublicListInteractorSection

  /**
   * Date sections come first in list order and the promoted section comes last.
   */
  val allPaginators: List<Paginator<MatchPublicListInteractorItem>>
    get() = (dateSections.map { it.paginator }) + listOf(promotedSection.paginator)

  /**
   * True only with no tenant or address filter and a coordinate equal to the default, for example
   * when no last location was known at construction and userCoordinate was not reassigned.
   */
  val isDefaultCoordinate: Boolean
    get() = filters.tenant == null &&
            filters.address == null &&
            userCoordinate == locationManager.defaultCoordinate

  /**
   * Keeps only sports that have a level configuration; empty when there is no configuration.
   */
  val validSports: List<Sport>
    get() = configurationService.configuration?.sports?.filter {
      levelService.configurationFor(it.id) != null
    } ?: listOf()

  val isLoggedIn: Boolean
    get() = userService.userId.value != null

  val tenants: List<Tenant>?
    get() = tenantPromise?.value

  /**
   * Tenant search shared by all date sections; loadTenants reuses it while tenantOptionsLoaded
   * stays equivalent to a section's options.
   */
  private var tenantPromise: Promise<List<Tenant>>? = null
  private var tenantOptionsLoaded: MatchFetchOptions? = null
  private val fileStorage: IFileStorage
  private val configurationService: IConfigurationService
  private val levelService: ILevelService
  private val matchService: IMatchService
  private val tenantService: ITenantService
  private val userService: IUserService
  private val userInteractor: MatchUserInteractor
  private val locationManager: ILocationManager
  /**
   * Controls both reading stored filters in reloadFilters and writing them in process.
   */
  private val allowSaveFilters: Boolean

  constructor(
    filters: MatchPublicListInteractorFilter?,
    fileStorage: IFileStorage,
    userInteractor: MatchUserInteractor,
    locationManager: ILocationManager,
    configurationService: IConfigurationService,
    levelService: ILevelService,
    matchService: IMatchService,
    tenantService: ITenantService,
    userService: IUserService,
    allowSaveFilters: Boolean
  ) {

    this.fileStorage = fileStorage
    this.locationManager = locationManager
    this.configurationService = configurationService
    this.levelService = levelService
    this.matchService = matchService
    this.tenantService = tenantService
    this.userService = userService
    this.userInteractor = userInteractor
    this.allowSaveFilters = allowSaveFilters

    // Falls back to the location manager's default when no last location is known.
    this.userCoordinate = locationManager.lastLocation?.coordinate
      ?: locationManager.defaultCoordinate
    this.status = ThreadMutableLiveData()
    this.filters = filters ?: MatchPublicListInteractorFilter()

    // The promoted section has no date, so filterSection rejects it, and its loader fails until
    // configureForLoad gives it options.
    this.promotedSection = MatchPublicListInteractorSection(
      paginator = PaginatorQueue<MatchPublicListInteractorItem>(pageSize) { page, pageSize, firstLoadDate, cachedObjects ->
        loadPromotedMatches(page, pageSize, firstLoadDate, cachedObjects)
      }
    )

    // Every preference emission goes through process against the current filters, which may reset
    // all sections.
    userService.userPreferences.observe { preferences ->
      process(preferences, this.filters)
    }.add(dispose)
  }

  fun sportName(sportId: SportId): String? =
    configurationService.configuration?.configurationForSport(sportId)?.name

  /**
   * Concurrent calls share the one in-flight promise, which resolves to true only when the
   * refreshed preferences changed the filters.
   */
  fun reloadFilters(): Promise<Boolean> {

    reloadFiltersPromise?.let {
      return it
    }

    // Stored filters replace the current ones first, so process compares the refreshed preferences
    // against them.
    if (allowSaveFilters) {
      // Restore previously saved filters
      readFilters()
    }

    val reloader = userService.refreshUserPreferences().map { preferences ->
      process(preferences, filters)
    }.always {
      // Cleared on success or failure so the next call starts a new refresh; the setter moves
      // status off loadingFilters.
      _reloadFiltersPromise = null
    }

    _reloadFiltersPromise = reloader
    return reloader
  }

  /**
   * Existing sections are kept for dates that are still valid, which preserves their loaded pages,
   * and new dates get fresh sections with no filtered time.
   */
  fun updateDates(filters: MatchPublicListInteractorFilter? = null) {
    dateSections = generateValidDates(filters ?: this.filters, maxDays).map { date ->
      dateSection(date) ?: generateDateSection(date, filters, null)
    }
  }

  /**
   * Matches only sections whose date equals the start of the requested day.
   */
  fun dateSection(forDate: Date): MatchPublicListInteractorSection? {
    return dateSections.find { it.date == forDate.startOfDay() }
  }

  /**
   * A section with pages already loaded reloads them all, while an unloaded one fetches its first
   * page.
   */
  fun reloadSection(section: MatchPublicListInteractorSection): Promise<List<MatchPublicListInteractorItem>> {

    try {
      configureForLoad(section)
    } catch (error: MatchPublicListInteractor.Exception) {
      return Promise(error)
    }

    return if (section.paginator.currentPage > 0)
      section.paginator.reloadAllPages() else
      section.paginator.loadNextPage()
  }

  /**
   * Swaps the day's section for a new one narrowed to filteringTime, or to all available times
   * when it is null, then loads it. The new section has no options yet, so configureForLoad only
   * sets them.
   */
  fun filterSection(
    section: MatchPublicListInteractorSection,
    filteringTime: Time?
  ): Promise<List<MatchPublicListInteractorItem>> {

    // The promoted section has no date, so it cannot be filtered.
    val date = section.date ?: return Promise(MatchPublicListInteractor.Exception.sectionNotConfigured)

    dateSections = dateSections.map { oldSection ->
      if (date == oldSection.date)
        generateDateSection(date, filters, filteringTime)
      else oldSection
    }

    val filteredSection = dateSection(date)

    // Falls back to the given section when its date is not among dateSections.
    return reloadSection(filteredSection ?: section)
  }

  fun resetSection(section: MatchPublicListInteractorSection) {
    section.reset()
  }

  fun loadNextPage(section: MatchPublicListInteractorSection): Promise<List<MatchPublicListInteractorItem>> {

    try {
      configureForLoad(section)
    } catch (error: MatchPublicListInteractor.Exception) {
      return Promise(error)
    }

    return section.paginator.loadNextPage()
  }

  /**
   * Only time preferences go to the user service, and the remote update is skipped when they match
   * the stored preferences. For example, a radius-only change makes no remote call, yet process
   * still sees different filters and resets the sections.
   */
  fun saveFilters(filters: MatchPublicListInteractorFilter): Promise<Boolean> {

    if (filters == this.filters) return Promise(false)

    _isSavingFilters = true

    val updatedPreferences = mapFilterToUserPreference(filters)

    val currentUserPreferences = userService.userPreferences.value

    val updateDepending = when (updatedPreferences) {
      currentUserPreferences -> {
        Promise(updatedPreferences)
      }
      else -> {
        userService.updateUserPreferences(updatedPreferences)
      }
    }

    return updateDepending.map { preferences ->
      process(preferences, filters)
    }.always {
      _isSavingFilters = false
    }
  }

  /**
   * A missing file or undecodable data leaves filters as they are, and sections are not reset
   * here.
   */
  fun readFilters() {

    fileStorage.readData(fileName)?.let { data ->

      JSONTransformer(MatchPublicListInteractorFilter::class.java).transformObject(data)?.let { dto ->
        this.filters = dto
      }
    }
  }

  /**
   * The threshold is 1000 in the units returned by Coordinate.distance.
   */
  fun areCoordinatesEquivalent(coord1: Coordinate, coord2: Coordinate): Boolean =
    coord1.distance(coord2) <= 1000.0

  fun isLevelConfigured(sportId: SportId): Boolean =
    levelService.userLevelFor(sportId, true) != null

  fun createMatch(proposal: MatchProposal): Promise<Match> = matchService.createMatchFromProposal(proposal)

  fun levelRangeInformation(proposal: MatchProposal): Promise<List<MatchLevelRangeInformation>> =
    matchService.levelRangeInformation(
      proposal.tenantId,
      proposal.sportId,
      levelService.userLevelFor(proposal.sportId, true)
    )

  /**
   * dateSections is emptied first so updateDates finds no existing section and builds every day
   * afresh.
   */
  private fun resetAllSections(withFilters: MatchPublicListInteractorFilter) {

    promotedSection.reset()
    dateSections = listOf()
    updateDates(withFilters)

  }

  /**
   * Saving takes precedence over loading when both are in progress.
   */
  private fun updateStatus() {

    when {
      isSavingFilters -> {
        status.distinctValue = MatchPublicListInteractorStatus.savingFilters
      }
      reloadFiltersPromise != null -> {
        status.distinctValue = MatchPublicListInteractorStatus.loadingFilters
      }
      else -> {
        status.distinctValue = MatchPublicListInteractorStatus.loaded
      }
    }
  }

  /**
   * Walks from today, inclusive, up to today plus maxDays, exclusive. It keeps only days whose
   * preference list is non-empty and returns empty when there are no preferences. For example,
   * with maxDays 3, Monday today and ranges for Monday and Wednesday only, it yields Monday and
   * Wednesday.
   */
  private fun generateValidDates(
    filters: MatchPublicListInteractorFilter?,
    maxDays: Int
  ): List<Date> = filters?.timePreferences?.takeIf { it.isNotEmpty() }?.let { validPreference ->

      val dates = mutableListOf<Date>()
      var currentDate = Dates.today()
      val endDate = Dates.today().addDays(maxDays)

      while (currentDate < endDate) {
        validPreference[currentDate.toDayOfWeek()]?.takeIf { it.isNotEmpty() }?.let {
          dates.add(currentDate)
        }
        currentDate = currentDate.addDays(1)
      }

      dates

    } ?: listOf()

  private fun generateValidTimes(date: Date): List<Time> {
    // Today starts at the current local hour, but never before 7, and other days start at 7. At
    // 15:20 today, times from hour 15 are kept, and at 05:00 from hour 7.
    val beginHour = maxOf(if (date.isToday()) Date().getHours() else 0, 7)
    return Time.dayHours().filter { it.hour >= beginHour }
  }

  private fun generateDateSection(
    date: Date,
    withFilters: MatchPublicListInteractorFilter?,
    filteredTime: Time?,
  ): MatchPublicListInteractorSection {

    // A day without a preference entry is treated as fully available.
    val validTimeRanges = (withFilters ?: filters).timePreferences?.get(date.toDayOfWeek())
      ?: listOf(TimeRange.fullDay())

    val validTimes = generateValidTimes(date)
    // availableTimes and otherTimes split validTimes by whether any of the day's ranges contains
    // the time.
    val availableTimes = validTimes.filter { time ->
      validTimeRanges.any { it.contains(time) }
    }
    val otherTimes = validTimes.filter { time ->
      !validTimeRanges.any { it.contains(time) }
    }

    val matchesPaginator = PaginatorQueue<MatchPublicListInteractorItem>(pageSize) { page, pageSize, firstLoadDate, cachedObjects ->
      loadDateMatches(date, page, pageSize, firstLoadDate, cachedObjects)
    }

    // A filtered time replaces the day's available times, and tenants for the day come from
    // loadTenants.
    val proposalsPaginator = MatchPublicListProposalPaginator(
      date,
      filteredTime?.let { listOf(it) } ?: availableTimes,
      tenantLoadHandler = { loadedDate ->
        this.loadTenants(loadedDate)
      }
    ) { currentDate, tenants, paginationTimes, cachedObjects ->
      this.loadDateProposals(currentDate, tenants, paginationTimes, cachedObjects)
    }

    // Matches and proposals of the day are merged into a single ordered list
    val paginator = PaginatorAggregator(
      listOf<Paginator<MatchPublicListInteractorItem>>(matchesPaginator, proposalsPaginator),
      pageSize,
    ) { first, second -> first < second }

    return MatchPublicListInteractorSection(date, filteredTime, availableTimes, otherTimes, paginator)
  }

  /**
   * Options are stored on every load, so the next comparison is against the most recent load, not
   * the one that last reset the section.
   */
  private fun configureForLoad(section: MatchPublicListInteractorSection) {

    val updatedOptions = filteredOptions(filters, section)

    if (matchOptionsChanged(section.lastLoadedOptions, updatedOptions)) {
      section.reset()
    }

    section.lastLoadedOptions = updatedOptions
  }

  private fun loadPromotedMatches(
    page: Int,
    pageSize: Int,
    firstLoadDate: Date,
    cachedObjects: List<MatchPublicListInteractorItem>?
  ): Promise<List<MatchPublicListInteractorItem>> {

    // Uses the promoted section's own options, set by configureForLoad.
    val lastOptions = promotedSection.lastLoadedOptions
      ?: return Promise(MatchPublicListInteractor.Exception.sectionNotConfigured)

    val paginationOptions = PaginationOptions().withPage(page).withSize(pageSize)

    // Every page passes the paginator's first load date to createdBefore, and fulfillOnError gets
    // the cached items or an empty list.
    return matchService.fetchPromotedMatches(
      lastOptions.createdBefore(firstLoadDate),
      paginationOptions,
    ).flatMap { matches ->
      userInteractor.loadMorePlayersInfo(matches)
    }.map { matches ->
      matches.map { MatchPublicListInteractorItem.match(it) }
    }.fulfillOnError(cachedObjects ?: listOf())
  }

  private fun loadDateMatches(
    date: Date,
    page: Int,
    pageSize: Int,
    firstLoadDate: Date,
    cachedObjects: List<MatchPublicListInteractorItem>?
  ): Promise<List<MatchPublicListInteractorItem>> {

    // The date section is found again by date because filterSection may have replaced the one that
    // created this paginator.
    val lastOptions = dateSection(date)?.lastLoadedOptions
      ?: return Promise(MatchPublicListInteractor.Exception.sectionNotConfigured)

    val paginationOptions = PaginationOptions().withPage(page).withSize(pageSize)

    // The sort fields and true flag go to fetchMatches unchanged.
    val sortOptions = SortingOptions(
      "is_premium,available_places,start_date,distance,created_at",
      true
    )

    return matchService.fetchMatches(
      lastOptions.createdBefore(firstLoadDate),
      paginationOptions,
      sortOptions,
    ).flatMap { matches ->
      userInteractor.loadMorePlayersInfo(matches)
    }.map { matches ->
      matches.map { MatchPublicListInteractorItem.match(it) }
    }.fulfillOnError(cachedObjects ?: listOf())
  }

  private fun loadDateProposals(
    date: Date,
    tenants: List<Tenant>,
    paginationTimes: List<TimeRange>?,
    cachedObjects: List<MatchPublicListInteractorItem>?
  ): Promise<List<MatchPublicListInteractorItem>> {

    val section = dateSection(date)
    val lastOptions = section?.lastLoadedOptions
      ?: return Promise(MatchPublicListInteractor.Exception.sectionNotConfigured)

    // No tenants means no proposals, and the service is not called.
    if (tenants.isEmpty()) return Promise(listOf())

    val updatedTimePreferences: MutableMap<DayOfWeek, List<TimeRange>> =
      lastOptions.timePreferences?.toMutableMap() ?: mutableMapOf()

    // Without a filtered time, the day's entry becomes the paginator's times. With one, it keeps
    // the single range that filteredOptions set.
    if (section.filteredTime == null) {
      updatedTimePreferences[date.toDayOfWeek()] = paginationTimes
    }

    val options = MatchProposalFetchOptions.public(userInteractor.currentUserId)
      .with(lastOptions.sportId)
      .with(date, updatedTimePreferences)
      .with(tenants.map { it.id })
      .with(lastOptions.resourceProperties)

    // Empty when the options carry no coordinate, which leaves ties in their sorted order.
    val tenantDistances = lastOptions.coordinate?.let { distances(tenants, it) } ?: mapOf()

    return matchService.fetchMatchProposals(options).map {

      // Proposals are ordered by start date, and ties go to the nearer tenant. Tenants with no
      // known distance rank last, so at 18:00 a tenant 2 away comes before one 5 away and before
      // one with no coordinate.
      val primarySort = Comparator<MatchProposal> { o1, o2 -> compareValues(o1.startDate, o2.startDate) }
      val sort = Comparator<MatchProposal> { o1, o2 ->
        val comparison = primarySort.compare(o1, o2)
        if (comparison != 0) {
          comparison
        } else {
          (tenantDistances[o1.tenantId] ?: Double.MAX_VALUE).compareTo(
            tenantDistances[o2.tenantId] ?: Double.MAX_VALUE
          )
        }
      }

      it.sortedWith(sort)

    }.map { proposals ->

      proposals.map { MatchPublicListInteractorItem.proposal(it) }

    }.fulfillOnError(cachedObjects ?: listOf())
  }

  /**
   * Reuses the cached tenant promise when it exists, has not failed (it may still be pending) and
   * its options are equivalent. Otherwise it searches by explicit tenant ids, then by coordinate,
   * radius and sport, and failing both it caches nothing and returns an empty list.
   */
  private fun loadTenants(date: Date): Promise<List<Tenant>> {

    val section = dateSection(date)
    val lastSectionOptions = section?.lastLoadedOptions
      ?: return Promise(MatchPublicListInteractor.Exception.sectionNotConfigured)

    val tenantPromise = this.tenantPromise
    val tenantOptions = tenantOptionsLoaded

    val checkTenantPromise = tenantPromise != null &&
            tenantPromise.error == null &&
            tenantOptions != null &&
            !tenantOptionsChanged(tenantOptions, lastSectionOptions)

    if (checkTenantPromise) return tenantPromise!!

    // Recorded before searching, so the cache check uses these options even while the search is
    // pending.
    this.tenantOptionsLoaded = lastSectionOptions

    val tenantIds = lastSectionOptions.tenantIds
    val coordinate = lastSectionOptions.coordinate
    val radius = lastSectionOptions.radius
    this.tenantPromise = when {
      tenantIds != null && tenantIds.isNotEmpty() -> {
        tenantService.search(tenantIds)
      }
      coordinate != null && radius != null -> {
        tenantService.search(
          coordinate,
          radius,
          lastSectionOptions.sportId,
          null,
        )
      }
      else -> null
    }

    return this@MatchPublicListInteractor.tenantPromise ?: Promise(listOf())
  }

  /**
   * Applies time preferences over withFilters and does nothing when the result equals the current
   * filters. Otherwise it stores the result when allowed and rebuilds all sections with it before
   * assigning, so updateDates gets the new filters explicitly. Returns whether the filters
   * changed.
   */
  private fun process(preferences: UserPreference?, withFilters: MatchPublicListInteractorFilter): Boolean {

    synchronized(filters) {

      val dto = mapUserPreferenceToFilter(preferences, withFilters)

      if (filters != dto) {

        if (allowSaveFilters) {
          fileStorage.writeData(dto.toJson().toData(), fileName)
        }

        resetAllSections(dto)

        filters = dto

        return true
      }
    }

    return false
  }

  /**
   * With no previous options there is nothing to reset. When both coordinates exist and lie within
   * the equivalence threshold, the old options take the new coordinate so only other fields count.
   * A 400 move with the same sport returns false, and a 1500 move returns true.
   */
  private fun matchOptionsChanged(
    oldOptions: MatchFetchOptions?,
    newOptions: MatchFetchOptions
  ): Boolean {

    var finalOptions = oldOptions ?: return false
    val filterCoord = finalOptions.coordinate
    val userCoord = newOptions.coordinate

    if (filterCoord != null && userCoord != null) {
      finalOptions = if (areCoordinatesEquivalent(filterCoord, userCoord)) {
        oldOptions.with(userCoord)
      } else {
        return true
      }
    }

    return finalOptions != newOptions
  }

  /**
   * Only tenant ids, sport, and coordinate or radius count; changes to date or time preferences
   * keep the cache, so one search serves every day. Radius is compared only when both coordinates
   * exist.
   */
  private fun tenantOptionsChanged(
    oldOptions: MatchFetchOptions?,
    newOptions: MatchFetchOptions
  ): Boolean {

    oldOptions ?: return true

    if (oldOptions.tenantIds != newOptions.tenantIds) {
      return true
    }

    val filterCoord = oldOptions.coordinate
    val userCoord = newOptions.coordinate

    if (filterCoord != null && userCoord != null &&
            (!areCoordinatesEquivalent(filterCoord, userCoord) ||
                    newOptions.radius != oldOptions.radius)) {
      return true
    }

    if (oldOptions.sportId != newOptions.sportId) {
      return true
    }

    return false
  }

  /**
   * Tenants whose address has no coordinate are left out of the map.
   */
  private fun distances(tenants: List<Tenant>, coordinate: Coordinate): Map<TenantId, Double> {

    val distances = mutableMapOf<TenantId, Double>()

    for (tenant in tenants) {
      tenant.address.coordinate?.let {
        distances[tenant.id] = it.distance(coordinate)
      }
    }

    return distances
  }

  /**
   * Missing or empty time frames become full-day ranges for every day, so each day in range gets a
   * section. Other filter fields come from previousFilters, or from the current filters.
   */
  private fun mapUserPreferenceToFilter(
    preferences: UserPreference?,
    previousFilters: MatchPublicListInteractorFilter?
  ): MatchPublicListInteractorFilter {

    val timePreferences = preferences?.timeFrames?.toMutableMap() ?: mutableMapOf()

    if (timePreferences.isEmpty()) {
      DayOfWeek.all.forEach {
        timePreferences[it] = listOf(TimeRange.fullDay())
      }
    }

    val previousDto = previousFilters ?: filters

    return previousDto.with(timePreferences)
  }

  private fun mapFilterToUserPreference(filter: MatchPublicListInteractorFilter): UserPreference {
    return UserPreference(
      filter.timePreferences,
    )
  }

  /**
   * An address supplies coordinate and radius. With neither tenant nor address, userCoordinate is
   * used with the same radius. userFiltered adds the user's level, compatible genders and a true
   * flag.
   */
  private fun filteredOptions(
    filters: MatchPublicListInteractorFilter,
    section: MatchPublicListInteractorSection
  ): MatchFetchOptions {

    var options = MatchFetchOptions.public()
      .with(filters.sportId)
      .with(filters.address?.coordinate, filters.radius)
      .with(filters.tenant?.id)
      .with(section.date)
      .withResourceProperties(filters.resourceProperties)

    if (filters.tenant == null && filters.address == null) {
      options = options.with(userCoordinate, filters.radius)
    }

    if (filters.userFiltered) {

      levelService.userLevelFor(filters.sportId, true)?.let {
        options = options.with(it.levelValue)
      }

      MatchGender.compatibleWith(userService.user.value?.gender)?.let {
        options = options.withGenders(it)
      }

      options = options.with(true)

    }

    var optionsPreferences: MutableMap<DayOfWeek, List<TimeRange>>? = filters.timePreferences?.toMutableMap()

    val sectionFilteredTime = section.filteredTime
    val sectionDate = section.date

    // A filtered section limits its weekday to a single range from the filtered time to that time
    // adding 59.
    if (sectionFilteredTime != null && sectionDate != null) {
      if (optionsPreferences == null) optionsPreferences = mutableMapOf()
      optionsPreferences.put(sectionDate.toDayOfWeek(), listOf(TimeRange(sectionFilteredTime, sectionFilteredTime.adding(59))))
    }

    return options.with(optionsPreferences)
  }
}

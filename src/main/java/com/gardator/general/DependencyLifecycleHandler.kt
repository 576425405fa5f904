/*
 * Builds the app's dependencies once when constructed, then responds to foreground and background
 * transitions. The init block runs in a fixed order: SDK setup with a once-per-version cache wipe,
 * storage creation, migrations over that storage, the dependency provider, module setup, launch
 * coordinator start, a launch event, and the log level from remote config, which is reapplied on
 * every config change. Every other method reads dependencyProvider, so none of them may run before
 * init assigns it. Each foreground entry checks version control, which may show an update dialog
 * throttled by a timestamp in storage. After the first entry, it also refreshes user, chat,
 * profile, translations and remote config.
 */
package com.gardator.general

import android.content.Context
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.IUserBoundedStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.model.config.VersionControl
import com.dalsatia.model.config.VersionControlStatus
import com.ixmevel.android.sdk.Phrase
import com.gardator.common_utils.CommonUtils
import com.gardator.common_utils.manager.MediaUploadManager
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.logger.Log
import com.gardator.foundation.observable.observe
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.foundation.utils.NetworkReachability
import com.gardator.general.extension.Locale
import com.gardator.general.extension.getAppVersion
import com.gardator.general.manager.analytics.adjust.setupAdjust
import com.gardator.general.manager.analytics.braze.brazeSetup
import com.gardator.general.manager.analytics.datadog.setupDatadog
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.migrator.MigratorManager
import com.gardator.general.manager.migrator.jobs.UserBoundedMigrator
import com.gardator.general.remoteconfig.providers.PaywallEntryPointRemoteConfig
import com.gardator.general.remoteconfig.values.customLogLevel
import com.gardator.general.remoteconfig.values.readProfileTest
import com.gardator.modules.Paywall
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.synedor.SyneDor
import com.synedor.utils.Context as UIContext
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

internal class DependencyLifecycleHandler(private val application: GardatorApplication) {

    /**
     * Assigned only in createDependencyProvider during init, so any earlier read would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var dependencyProvider: IDependencyProvider
    /**
     * Stays true until the first onEnterForeground finishes, which lets that call skip
     * refreshOnForeground and report true in its didEnterForeground event.
     */
    private var firstLaunch: Boolean = true

    init {
        Log.info("Application", "Dependencies instantiated")

        // Runs before any storage object is created, so clearStaleCache's wipe finishes before
        // migrations or the provider touch preferences.
        this.initializeSdks()

        val storage = UserDefaultsStorage(this.application)
        val userBoundedStorage = UserBoundedStorage(this.application)

        // Migrations run on the same storage instances that are later handed to the provider, so
        // the provider starts from already-migrated data.
        runMigrations(storage, userBoundedStorage)

        // Must precede configureModules, the launch coordinator start and applyLogLevel, all of
        // which dereference dependencyProvider.
        this.createDependencyProvider(storage, userBoundedStorage)
        this.configureModules()
        this.dependencyProvider.coordinatorProvider.launchCoordinator.start()
        this.dependencyProvider.managerProvider.appEventManager.post(AppEvent.didLaunchApp(Constants.getAppVersion()))
        this.applyLogLevel()

        // The emitted Boolean is ignored; any change simply re-reads customLogLevel through
        // applyLogLevel.
        this.dependencyProvider.remoteConfiguration.observeChanges()
            .observe { this.onConfigUpdated(it) }
    }

    /**
     * The result arrives asynchronously and flows through onVersionControl into showUpdateDialog,
     * where shouldShowUpdate decides whether anything appears.
     */
    private fun observeVersionControl() {
        this.dependencyProvider.serviceProvider.versionControlService
            .checkVersion(Constants.getAppVersion())
            .onFulfilled { this.onVersionControl(it) }
    }

    private fun configureModules() {
        NetworkReachability.startMonitoring(this.application)
        val coordinator = this.dependencyProvider.coordinatorProvider.paywallEntryPointCoordinator
        val alertManager = this.dependencyProvider.managerProvider.tabBarNavigationManager
        val eventManager = this.dependencyProvider.managerProvider.appEventManager
        val remoteConfig = this.dependencyProvider.remoteConfiguration
        val paywallConfig = PaywallEntryPointRemoteConfig(remoteConfig)
        val purchaseService = this.dependencyProvider.serviceProvider.inAppPurchaseService
        val userService = this.dependencyProvider.serviceProvider.userServiceCache
        // tabBarNavigationManager is passed as Paywall's alert manager, and below it is also what
        // SyneDor.init receives.
        Paywall.initialize(coordinator, alertManager, eventManager, paywallConfig, purchaseService, userService)
        SyneDor.init(this.dependencyProvider.managerProvider.tabBarNavigationManager)
        CommonUtils.configureLinks(Constants.webUrl(), Constants.apiUrl())
    }

    private fun initializeSdks() {
        this.application.setupDatadog()
        clearStaleCache()
        Phrase.setup(this.application, Constants.phraseDistributionId(), Constants.phraseEnvironmentId(), Locale.getPreferredLocale())
        Phrase.updateTranslations()
        this.application.brazeSetup()
        this.application.setupAdjust()

        try {
            // A failure here is only printed, so launch continues without the media manager.
            MediaUploadManager.initMediaManager(this.application, Constants.mediaUploadUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createDependencyProvider(storage: IKeyValueStorage, userBoundedStorage: IUserBoundedStorage) {
        // The session-expired callback is registered right after creation, so any expiry reported
        // by sessionManager shows the dialog in showSessionExpiredDialog.
        this.dependencyProvider = DependencyProvider(application, storage = storage, userStorage = userBoundedStorage)
        this.dependencyProvider
            .managerProvider
            .sessionManager
            .setOnSessionExpired(this.sessionExpiredAction())
    }

    // Once per app version: drop the Phrase cache and every stored preference except the unique id.
    private fun clearStaleCache() {
        val context = this.application as Context
        // The file and the one key that survives the wipe share the name "PREF_UNIQUE_ID".
        val prefs = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE)
        val currentVersion = Constants.getAppVersion()
        // The stored marker is null on a fresh install, so the wipe also runs on the very first
        // launch, not only after upgrades.
        if (prefs.getString("ota_cleared_cache_version", null) != currentVersion) {
            val phraseCache = File(context.filesDir, ".phrase_cache")
            phraseCache.deleteRecursively()
            // The marker key is itself in this list, but putString in the same editor overrides
            // its removal. apply writes asynchronously.
            val keysToRemove = prefs.all.keys.filter { it != "PREF_UNIQUE_ID" }
            prefs.edit().run {
                keysToRemove.forEach { remove(it) }
                putString("ota_cleared_cache_version", currentVersion)
                apply()
            }
        }
    }

    /**
     * Called only on foreground entries after the first, since init already set up translations
     * and the launch state.
     */
    private fun refreshOnForeground() {
        this.dependencyProvider.serviceProvider.userServiceCache.refreshUser()
        this.dependencyProvider.serviceProvider.chatService.refreshThreads()

        val profileTestVariant = this.dependencyProvider.remoteConfiguration.readProfileTest()
        // Only the variantA group fetches its own profile on each return to the foreground.
        if (profileTestVariant == ABTest.variantA)
            this.dependencyProvider.serviceProvider.profileService.fetchOwnProfile()

        Phrase.updateTranslations()
        this.dependencyProvider.remoteConfiguration.fetch(false)
    }

    private fun runMigrations(storage: IKeyValueStorage, userBoundedStorage: IUserBoundedStorage) {
        val userBoundedMigrator = UserBoundedMigrator(storage, userBoundedStorage)
        // The single entry ties UserBoundedMigrator to "5.113.0". MigratorManager decides which
        // entries run, using the current version and storage.
        val migratorManager = MigratorManager(
            Constants.getAppVersion(),
            storage,
            mapOf(
                Pair(
                    "5.113.0",
                    listOf(userBoundedMigrator)
                )
            )
        )

        migratorManager.runMigrations()
    }

    private fun onConfigUpdated(config: Boolean) {
        this.applyLogLevel()
    }

    /**
     * Returns false for UPDATED, and false for SUGGEST_UPDATE within 12 hours of the stored
     * timestamp. Otherwise it returns true, so FORCE_UPDATE is always shown. toHours truncates: a
     * last check 11h59m ago gives 11 and is suppressed, while one 12h01m ago gives 12 and is
     * shown.
     */
    private fun shouldShowUpdate(versionControl: VersionControl): Boolean {
        if (versionControl.status == VersionControlStatus.UPDATED) {
            return false
        }
        // A missing timestamp yields null, so the dialog is allowed.
        val dateLastMs = this.dependencyProvider.storage.getLong("dateLastCheckVersion")
        val dateLastCheck = dateLastMs?.let { Date(it) }

        if (dateLastCheck != null) {
            val currentDate = Date()
            val differenceInHours = TimeUnit.MILLISECONDS.toHours(currentDate.time - dateLastCheck.time)

            // A suggested update is offered at most once every 12 hours.
            if (versionControl.status == VersionControlStatus.SUGGEST_UPDATE && differenceInHours < 12) {
                return false
            }
        }
        return true
    }

    private fun onVersionControl(versionControl: VersionControl) {
        this.showUpdateDialog(versionControl)
    }

    private fun sessionExpiredAction(): () -> Unit = {
        showSessionExpiredDialog()
    }

    /**
     * The "back" action sends the user to onboarding through navigateToAuth.
     */
    private fun showSessionExpiredDialog() {
        val dialog = DialogIntent()
            .withTitle(R.string.alert_title_session_expired_error)
            .withMessage(R.string.alert_description_session_expired_error)
            .withNegativeAction(R.string.global_back) { navigateToAuth() }
            .withPositiveAction(android.R.string.ok)

        this.dependencyProvider.managerProvider.tabBarNavigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    private fun navigateToAuth() {
        // If authCoordinator is null or returns no intent, nothing is shown.
        val onboardingIntent = this.dependencyProvider.coordinatorProvider.authCoordinator?.createOnboardingIntent()
        onboardingIntent?.let {
            this.dependencyProvider.managerProvider.tabBarNavigationManager.show(it)
        }
    }

    private fun showUpdateDialog(versionControl: VersionControl) {
        if (!this.shouldShowUpdate(versionControl)) {
            return
        }
        // A forced update yields a non-cancelable dialog with no "later" button, so "update now"
        // is the only way out.
        val forceUpdate = versionControl.status == VersionControlStatus.FORCE_UPDATE
        val dialog = DialogIntent()
            .withCancelable(!forceUpdate)
            .withMessage(versionControl.message ?: "")
            .withNegativeAction(UIContext.getString2(R.string.alert_button_update_now)) { onUpdateConfirmed(forceUpdate, versionControl) }

        if (!forceUpdate) {
            dialog.withPositiveAction(UIContext.getString2(R.string.alert_button_update_later))
        }
        this.dependencyProvider.managerProvider.tabBarNavigationManager.showDialog(dialog, DialogAnimation.standard)

        // Only non-forced dialogs record the time, which starts the 12-hour window checked in
        // shouldShowUpdate; forced ones stay unthrottled.
        if (versionControl.status != VersionControlStatus.FORCE_UPDATE) {
            val currentTime = Date().time
            this.dependencyProvider.storage.putLong("dateLastCheckVersion", currentTime)
        }
    }

    private fun onUpdateConfirmed(forceUpdate: Boolean, versionControl: VersionControl) {
        if (forceUpdate) {
            // Re-showing before opening the store URL keeps the forced dialog on screen when the
            // user returns. shouldShowUpdate always passes FORCE_UPDATE.
            this.showUpdateDialog(versionControl)
        }
        // A null URL becomes an empty string.
        this.dependencyProvider.managerProvider.outgoingManager.openUrl(versionControl.url ?: "")
    }

    private fun applyLogLevel() {
        // Falls back to Constants.defaultLogLevel() when remote config supplies no custom level.
        val logLevel = this.dependencyProvider.remoteConfiguration.customLogLevel.orDefault(Constants.defaultLogLevel())
        Log.level = logLevel
    }

    fun onEnterBackground() {
        this.dependencyProvider.managerProvider.appEventManager.post(MozartEvent.didEnterBackground)
    }

    fun onEnterForeground() {
        // The version check runs on every foreground entry, including the first.
        this.observeVersionControl()
        this.dependencyProvider.managerProvider.lifecycleManager.resume()
        if (!this.firstLaunch) {
            this.refreshOnForeground()
        }
        // Posted before firstLaunch is cleared, so only the first event carries true.
        this.dependencyProvider.managerProvider.appEventManager.post(MozartEvent.didEnterForeground(this.firstLaunch))
        this.firstLaunch = false
    }
}

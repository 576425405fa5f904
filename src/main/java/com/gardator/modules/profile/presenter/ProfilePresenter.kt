package com.gardator.modules.profile.presenter

import com.dalsatia.model.Sport
import com.dalsatia.model.SportId
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.IChatService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.singleValue
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.profile.model.ProfileSelection
import com.gardator.modules.profile.view.IProfileView
import com.gardator.modules.profile.view.ProfileViewState
import com.gardator.modules.profile.view.ProfileViewUser
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ProfilePresenter(
    private val profile: ProfileSelection,
    private val coordinator: IProfileCoordinator,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val authenticationService: IAuthenticationService,
    private val chatService: IChatService,
    private val configurationService: IConfigurationService,
    private val userService: IUserService,
) : Presenter<IProfileView>() {

    private var loginShown: Boolean = false
    private var chatUnreadCount = 0
    private val validSports = mutableListOf(SportId.PADEL, SportId.TENNIS)
    private val disposal = Disposal()

    init {
        val selectedSport = profile.selectedSport.value
        if (selectedSport != null) {
            if (selectedSport.id !in validSports) {
                validSports.add(selectedSport.id)
            }
        } else {
            val defaultSport = configurationService.getDefaultSport()
            if (defaultSport != null && defaultSport.id in validSports) {
                profile.selectedSport.setDistinctValue(defaultSport)
            } else {
                profile.selectedSport.setDistinctValue(
                    configurationService.getConfiguration()?.configurationForSport(SportId.PADEL)
                )
            }
        }
    }

    override fun viewCreated() {
        super.viewCreated()
        appEventManager.sendEvent(AppEvent.profileView(profile))
    }

    override fun viewPresented() {
        super.viewPresented()
        if (profile.isOwnProfile && !authenticationService.isLoggedIn) {
            profile.user.setDistinctValue(null)
            profile.userId.setDistinctValue(null)
            appEventManager.sendEvent(AppEvent.profileNotLoggedIn())
            if (!loginShown) {
                showLogin(automatic = true)
            }
        }
        loadUser()
        observeUnreadChats()
        updateView()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        disposal.disposeAll()
    }

    fun showLogin(automatic: Boolean = false) {
        val loginIntent = coordinator.loginIntent()
        if (loginIntent != null) {
            loginShown = true
            navigationManager.show(loginIntent)
            appEventManager.sendEvent(AppEvent.profileLogin(automatic))
        }
    }

    fun showOptions() {
        navigationManager.show(coordinator.profileOptions())
    }

    fun showChat() {
        if (!profile.isOwnProfile) return
        val chat = coordinator.chatsIntent()
        if (chat != null) {
            navigationManager.show(chat)
        }
    }

    fun sendMessage() {
        val userId = this.userService.userId.value ?: return showLogin()
        val profId = profile.userId.value ?: return
        if (userId == profId) return
        val chatIntent = coordinator.chatDetailIntent(ChatThreadCreateOptions.user(userId, profId))
        if (chatIntent != null) {
            navigationManager.show(chatIntent)
            appEventManager.sendEvent(AppEvent.profilePrivateChatOpen(profile))
        }
    }

    fun showPicture() {
        appEventManager.sendEvent(AppEvent.profileOpenPicture(profile))
    }

    fun changeSport(name: String) {
        val sport = configurationService.getConfiguration()?.sports?.find { it.name == name }
        if (sport == null) {
            updateView()
            return
        }
        profile.selectedSport.setDistinctValue(sport)
    }

    fun searchUser() {
        if (userService.userId.value == null) {
            showLogin()
            return
        }
        val intent = coordinator.selectContact { contact ->
            val user = contact.user ?: return@selectContact
            if (user.id != profile.userId.value) {
                val profileIntent = coordinator.profileUserIntent(
                    user,
                    profile.selectedSport.value?.id,
                )
                navigationManager.show(profileIntent)
            }
        }
        if (intent != null) {
            navigationManager.show(intent)
        }
    }

    private fun loadUser() {
        if (profile.isOwnProfile) {
            profile.user.setDistinctValue(userService.user.value)
            userService.fetchUser().onFulfilled { user ->
                profile.userId.setDistinctValue(user.id)
                profile.user.setDistinctValue(user)
                updateView()
            }
        } else {
            val userId = profile.userId.value
            if (userId != null) {
                userService.fetchUser(userId).onFulfilled { user ->
                    profile.user.setDistinctValue(user)
                    updateView()
                }
            }
        }
    }

    private fun observeUnreadChats() {
        if (!profile.isOwnProfile) {
            chatUnreadCount = 0
            return
        }
        profile.userId.singleValue().onFulfilled { userId ->
            chatService.observeUnreadCount(userId).observe {
                if (it == null) return@observe
                it.onFulfilled {
                    chatUnreadCount = it
                    updateView()
                }
            }.addTo(disposal)
        }
    }

    private fun updateView() {
        if (profile.isOwnProfile) {
            if (!authenticationService.isLoggedIn) {
                view?.setState(ProfileViewState.needsLogin)
            } else {
                view?.setState(
                    ProfileViewState.ownProfile(
                        user = mapUser(),
                        sports = mapAvailableSports(),
                        selectedSport = profile.selectedSport.value?.name.orEmpty(),
                        unreadChatCount = chatUnreadCount,
                    )
                )
            }
        } else {
            view?.setState(
                ProfileViewState.userProfile(
                    user = mapUser(),
                    sports = mapAvailableSports(),
                    selectedSport = profile.selectedSport.value?.name.orEmpty(),
                )
            )
        }
    }

    private fun mapUser(): ProfileViewUser {
        val user = profile.user.value
        return ProfileViewUser(
            id = profile.userId.value?.value ?: "",
            name = user?.fullName,
            picture = user?.picture,
            bio = user?.bio,
        )
    }

    private fun mapAvailableSports(): List<String> {
        return configurationService.getConfiguration()?.sports?.filter { it.id in validSports }
            ?.map { it.name }
            ?: emptyList()
    }

}

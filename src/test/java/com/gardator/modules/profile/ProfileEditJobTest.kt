/*
 * Drives profile editing through two presenters against the environment's server.
 * ProfileEditPresenter gets an in-test view that keeps the fields it is sent. It also gets an
 * External intent provider whose locationFinderIntent calls its callback at once with a fixed
 * Address, so findAddress finishes before it returns. After save, the tests read the user and the
 * addresses endpoint back from the server. The third test dispatches a cleared location to
 * ProfileMenuEditProfilePresenter and records its showOutcome actions through a middleware. Each
 * form test waits until the view has been filled from the signed-in user before editing it.
 */
package com.gardator.modules.profile

import com.dalsatia.model.generic.Address
import com.dalsatia.model.config.SportId
import com.gardator.modules.profile.menu.editProfile.ProfileEditLocationViewState
import com.gardator.modules.profile.menu.editProfile.ProfileMenuEditProfileActionResult
import com.gardator.modules.profile.menu.editProfile.ProfileMenuEditProfilePresenter
import com.gardator.modules.profile.menu.editProfile.ProfileMenuEditProfileViewAction
import com.gardator.modules.profile.menu.editProfile.ProfileMenuEditProfileViewState
import com.gardator.modules.profile.menu.editProfile.ProfileUpdateResult
import com.gardator.modules.profile.menu.editProfile.ProfileUpdateSuccessType
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.gardator.foundation.await
import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.model.GenderOptionItem
import com.gardator.modules.profile.presenter.ProfileEditPresenter
import com.gardator.modules.profile.view.IProfileEditView
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.core.IPresentationListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** J-prof-4: the edit-profile form saves the changed name and the picked address; the menu's editor deletes a cleared one. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditJobTest {

    /**
     * A fresh environment per test instance, stopped in tearDown after each test.
     */
    private val env = StandInEnvironment()

    @After
    fun tearDown() = env.stop()

    @Test
    fun aChangedNameAndAPickedAddressAreSaved() {
        env.signIn()
        val messages = RecordingMessageBar()
        val view = object : IProfileEditView {
            override var fullName: String? = null
            override var email: String? = null
            override var gender: GenderOptionItem? = null
            override var birthDate: Date? = null
            override var location: String? = null
            override var countryCode: String? = null
            override var phone: String? = null
            override var bio: String? = null
            // Not part of IProfileEditView: it keeps the last setSaveEnabled value so the test can
            // assert the form became savable.
            var canSave = false
            override fun setGenderOptions(items: List<GenderOptionItem>) {}
            override fun setImage(url: String?) {}
            override fun setLoading(loading: Boolean) {}
            override fun setLocationError(errorString: String) {}
            override fun setSaveEnabled(enabled: Boolean) { canSave = enabled }
            override fun scrollTo(position: EditProfileScrollPosition) {}
            override fun addPresentationListener(listener: IPresentationListener?) {}
        }
        // All other External members are delegated to unused(); only locationFinderIntent is
        // overridden.
        val finder = object : ProfileIntentProvider.External by unused() {
            override fun locationFinderIntent(resolvedAddress: Boolean, callback: (Any?, Address?, Any?) -> Unit): INavigationIntent? {
                // The callback runs before the method returns, so by the next line the picked
                // address has already reached the view.
                callback(null, Address(locality = "Sevilla", countryName = "Spain"), null)
                return null
            }
        }
        // unused() fills the first constructor argument, which this job does not call on.
        val presenter = ProfileEditPresenter(unused(), finder, RecordingEvents(), messages, RecordingNavigation(env.context),
            env.users, env.profiles, EditProfileScrollPosition.top)
        presenter.attachView(view)
        presenter.onViewAttached()
        // Waiting on the email shows the presenter has filled the view from the loaded user before
        // any field is edited here.
        eventually { view.email == "ana@example.com" }

        view.fullName = "Ana Ruiz Vega"
        presenter.findAddress()
        // Locality and country name are joined with a comma and a space: Sevilla and Spain give
        // the text asserted.
        assertEquals("Sevilla, Spain", view.location)
        assertTrue(view.canSave)
        // Success is reported through the message bar, which the test waits on before reading the
        // saved data back.
        presenter.save()

        eventually { messages.successes.isNotEmpty() }
        assertEquals("Ana Ruiz Vega", env.users.fetchUser(Id("1001")).await().getOrThrow().fullName)
        // The raw body of the addresses endpoint is searched as text and also passed as the
        // assertion message, so a failure prints what was stored.
        val address = String(env.client.get("/v1/profiles/${User.me}/addresses").await().getOrThrow())
        assertTrue(address, address.contains("Sevilla"))
    }

    @Test
    fun aRejectedAddressPickKeepsTheStoredAddressWhenTheNameIsSaved() {
        env.signIn()
        val messages = RecordingMessageBar()
        val errors = mutableListOf<String>()
        val view = object : IProfileEditView {
            override var fullName: String? = null
            override var email: String? = null
            override var gender: GenderOptionItem? = null
            override var birthDate: Date? = null
            override var location: String? = null
            override var countryCode: String? = null
            override var phone: String? = null
            override var bio: String? = null
            override fun setGenderOptions(items: List<GenderOptionItem>) {}
            override fun setImage(url: String?) {}
            override fun setLoading(loading: Boolean) {}
            // Each location error is collected so the test can count them after findAddress.
            override fun setLocationError(errorString: String) { errors += errorString }
            override fun setSaveEnabled(enabled: Boolean) {}
            override fun scrollTo(position: EditProfileScrollPosition) {}
            override fun addPresentationListener(listener: IPresentationListener?) {}
        }
        // The picked place has no locality, so it has no location text.
        val finder = object : ProfileIntentProvider.External by unused() {
            override fun locationFinderIntent(resolvedAddress: Boolean, callback: (Any?, Address?, Any?) -> Unit): INavigationIntent? {
                // The address has a street and a country but no locality.
                callback(null, Address(street = "Gran Via 2", countryName = "Spain"), null)
                return null
            }
        }
        val presenter = ProfileEditPresenter(unused(), finder, RecordingEvents(), messages, RecordingNavigation(env.context),
            env.users, env.profiles, EditProfileScrollPosition.top)
        presenter.attachView(view)
        presenter.onViewAttached()
        eventually { view.email == "ana@example.com" }

        presenter.findAddress()
        // Exactly one error is reported for the pick, and the address is not applied.
        assertEquals(1, errors.size)
        view.fullName = "Ana Ruiz Vega"
        presenter.save()

        eventually { messages.successes.isNotEmpty() }
        assertEquals("Ana Ruiz Vega", env.users.fetchUser(Id("1001")).await().getOrThrow().fullName)
        val address = String(env.client.get("/v1/profiles/${User.me}/addresses").await().getOrThrow())
        // Calle Mayor 1 is the address already stored for this user, so finding it shows the
        // rejected pick did not replace it when the name was saved.
        assertTrue(address, address.contains("Calle Mayor 1"))
    }

    @Test
    fun clearingTheLocationInTheMenuEditorRemovesTheAddressAndKeepsTheRestOfTheProfile() {
        env.signIn()
        // Refreshing and then waiting until the cached user has an address makes sure there is a
        // stored address for the cleared location to remove.
        env.users.refreshUser().await().getOrThrow()
        eventually { env.users.user.value?.address != null }
        val outcomes = mutableListOf<ProfileMenuEditProfileViewAction.showOutcome>()
        // The middleware only records: each showOutcome action passing through the presenter is
        // appended to outcomes, and all other actions are ignored.
        val presenter = ProfileMenuEditProfilePresenter(env.users, env.profiles)
            .addMiddleware(object : MVIMiddleware<ProfileMenuEditProfileViewState, ProfileMenuEditProfileViewAction, ProfileMenuEditProfileActionResult>() {
                override fun onAction(action: ProfileMenuEditProfileViewAction, presenter: MVIPresenter<ProfileMenuEditProfileViewState, ProfileMenuEditProfileViewAction, ProfileMenuEditProfileActionResult>) {
                    if (action is ProfileMenuEditProfileViewAction.showOutcome) outcomes += action
                }
            })

        // A location state holding null is the cleared location.
        presenter.dispatch(ProfileMenuEditProfileViewAction.locationSelected(ProfileEditLocationViewState(null)))

        eventually { outcomes.isNotEmpty() }
        // single() also checks that the removal produced just one outcome.
        assertEquals(ProfileUpdateResult.Success(ProfileUpdateSuccessType.AddressRemoved), outcomes.single().result)
        // The address alone is deleted: the profile's sport preferences stay.
        assertTrue(env.profiles.fetchSportPreferences(SportId.PADEL).await().isSuccess)
    }
}

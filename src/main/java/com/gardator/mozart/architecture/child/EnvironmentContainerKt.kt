@file:JvmName("EnvironmentContainerKt")

package com.gardator.mozart.architecture.child

import androidx.fragment.app.Fragment

import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * This variable is meant to be used to retrieve application wide arguments. Since this is one instance per process, parameters can be overwritten and the behaviour
 * might be unexpected. Use for non-crucial parameters like settings and not to retrieve the existing user or any endpoint.
 */
val globalEnvironment: EnvironmentContainer = EnvironmentContainer()

/**
 * Use this to read and write a property in the environment of its [EnvironmentProvider] owner
 *
 * ```
 * class OfferNoticeFragment : Fragment(), EnvironmentProvider {
 *   override val environment: EnvironmentContainer = EnvironmentContainer()
 *   private val selectedCourt: Court? by environmentProperty<OfferNoticeFragment, Court>("selectedCourt")
 * }
 * ```
 *
 * Later, to provide the value for the property, we can do
 *
 * ```
 * navigationIntent.environment("selectedCourt", sampleCourt)
 * ```
 *
 */
fun <O : EnvironmentProvider, T : Any> environmentProperty(id: String) = EnvironmentProperty<O, T>(id)

/**
 * Registers the object in the environment of the intent's fragment
 */
fun <T : INavigationIntent> T.environment(id: String, value: Any): T {
    (fragment as? EnvironmentProvider)?.environment?.register(id, value)
    // When the value itself provides an environment, its parameters are merged into the fragment's
    // as well. Both registrations are skipped if the fragment is not an EnvironmentProvider.
    if (value is EnvironmentProvider) {
        (fragment as? EnvironmentProvider)?.environment?.register(value.environment)
    }
    // Returns the intent so calls can be chained.
    return this
}

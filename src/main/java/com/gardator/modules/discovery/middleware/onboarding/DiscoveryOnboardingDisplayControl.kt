/*
 * Decides whether discovery onboarding should show, using persisted completion and skip counts
 * plus an in-memory session flag. A skip sets the flag and increments the stored count, so
 * onboarding stays hidden for this instance afterwards.
 */
package com.gardator.modules.discovery.middleware.onboarding

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.modules.discovery.extension.discoveryOnboardingCompleted
import com.gardator.modules.discovery.extension.discoveryOnboardingSkippedCount

class DiscoveryOnboardingDisplayControl(
    private val storage: IKeyValueStorage,
) : IDiscoveryOnboardingDisplayControl {

    private var onboardingSkippedOnceInCurrentSession: Boolean = false
    private val maxOnboardingSkips = 2

    override val shouldDisplayDiscoveryOnboarding: Boolean
        get() {
            if (onboardingSkippedOnceInCurrentSession) {
                return false
            }
            // For example, after one skip the stored count is 1, which is below 2, so a fresh
            // instance shows onboarding again; after two skips it stays hidden.
            return storage.discoveryOnboardingSkippedCount < maxOnboardingSkips &&
                    !storage.discoveryOnboardingCompleted
        }

    override fun discoveryOnboardingCompleted() {
        storage.discoveryOnboardingCompleted = true
    }

    override fun discoveryOnboardingSkipped() {
        onboardingSkippedOnceInCurrentSession = true
        storage.discoveryOnboardingSkippedCount = storage.discoveryOnboardingSkippedCount + 1
    }
}

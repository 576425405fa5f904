/*
 * Keeps a nullable string under one fixed onboarding key through an extension property on
 * key-value storage.
 */
@file:JvmName("OnboardingPhoneValidatePresenterKt")

package com.gardator.modules.onboarding.presenter

import com.dalsatia.general.storage.IKeyValueStorage

/**
 * Getter and setter use the same literal key, so both must be changed together.
 */
internal var IKeyValueStorage.lastPhoneSmsSent: String?
    get() = getString("onboarding_last_phone_sms_sent")
    set(newValue) = putString("onboarding_last_phone_sms_sent", newValue)

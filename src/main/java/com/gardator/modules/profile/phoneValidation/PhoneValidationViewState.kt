/*
 * Immutable snapshot of the phone-verification screen that PhoneValidationView renders, including
 * the busy flags it reads.
 */
package com.gardator.modules.profile.phoneValidation

import com.gardator.mozart.architecture.mvi.ViewState

data class PhoneValidationViewState(
    val phone: String?,
    val code: String?,
    val isSendingSms: Boolean,
    val isVerifyingCode: Boolean,
    val verificationError: String?
) : ViewState

/*
 * Maps payment status strings from the server to enum cases, falling back to unknown for any
 * string that no case matches.
 */
package com.dalsatia.model.academy.course

import com.gardator.foundation.extension.orDefault

enum class CourseBillStatus(val rawValue: String) {
  requiresPaymentMethod("REQUIRES_PAYMENT_METHOD"),
  requiresConfirmation("REQUIRES_CONFIRMATION"),
  requiresPaymentMethodAction("REQUIRES_PAYMENT_METHOD_ACTION"),
  processing("PROCESSING"),
  canceled("CANCELED"),
  succeeded("SUCCEEDED"),
  failed("FAILED"),
  unknown("UNKNOWN");

  companion object {
    /**
     * Matching is exact and case-sensitive, so "succeeded" in lower case yields unknown, not
     * succeeded.
     */
    fun fromRawValue(rawValue: String): CourseBillStatus {
      return CourseBillStatus.entries
        .firstOrNull { bill -> bill.rawValue == rawValue }
        .orDefault(CourseBillStatus.unknown)
    }
  }
}

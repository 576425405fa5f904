/*
 * Holds either a valid paywall model or a marker for an invalid one.
 */
package com.gardator.modules.entrypoint.model

sealed class PaywallEntryPointModelStatus {

  object Invalid : PaywallEntryPointModelStatus()
  data class Valid(val model: PaywallEntryPointModel) : PaywallEntryPointModelStatus()

}

/*
 * Exposes notification settings from remote configuration as extension properties on
 * IRemoteConfiguration. Two internal readers look up the priority alert entry point and general
 * configuration by the keys in RemoteConfigProperty.Notifications, and use the declared default
 * string when the remote value is missing or a local override is active. Each reader then parses
 * that string into a model object and falls back to the model's no-argument constructor if parsing
 * throws. The three public getters each read one field of the general configuration, so every
 * access repeats the full lookup and parse.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.isLocalOverrideActive
import com.gardator.modules.notification.model.PriorityAlertEntryPointConfiguration
import com.gardator.modules.notification.model.PriorityAlertGeneralConfiguration
import kotlin.reflect.KClass

/**
 * Reads oneDayAllowed from a freshly parsed general configuration, or from the default-constructed
 * model when parsing failed.
 */
val IRemoteConfiguration.notificationAllowOneDayDuration: Boolean
  get() {
    val config = this.priorityAlertGeneralConfiguration
    return config.oneDayAllowed
  }

/**
 * Reads maximumFreePriorityAlertsCount the same way; no caching, so a changed remote value is seen
 * on the next access.
 */
val IRemoteConfiguration.notificationMaximumFreePriorityAlertsCount: Int
  get() {
    val config = this.priorityAlertGeneralConfiguration
    return config.maximumFreePriorityAlertsCount
  }

/**
 * Reads showExpirationDate the same way as the two getters above.
 */
val IRemoteConfiguration.notificationShowExpirationDateInAlerts: Boolean
  get() {
    val config = this.priorityAlertGeneralConfiguration
    return config.showExpirationDate
  }

/**
 * Gives RemoteConfigProperty.Companion a Notifications accessor returning the
 * RemoteConfigPropertyNotificationProperties object, which supplies the key and default value used
 * by both readers below.
 */
val RemoteConfigProperty.Companion.Notifications: RemoteConfigPropertyNotificationProperties
  get() = RemoteConfigPropertyNotificationProperties

/**
 * (Remote configuration) Priority alert entry point configuration
 */
internal val IRemoteConfiguration.priorityAlertEntrypointConfiguration: PriorityAlertEntryPointConfiguration
  get() {
  // The property carries the lookup key and the declared default, which also decides which branch
  // below matches.
  val property = RemoteConfigProperty.Notifications.priorityAlertEntrypointConfiguration
  // The configuration is read as a String; any other declared default type is a definition error
  val kClass: KClass<*> = String::class
  // Because kClass is fixed to String, every later branch needs a different kClass and cannot
  // match, so the result is either the String branch or the error branch.
  var value: Any = when {
    kClass == String::class && property.value is RemoteConfigProperty.Value.string -> this.getString(property.key)
      .let {
        // When isLocalOverrideActive reports true, the remote string is dropped and the declared default
        // string is used instead. A missing remote string falls back to the same default.
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.string).value
    kClass == Boolean::class && property.value is RemoteConfigProperty.Value.bool -> this.getBoolean(property.key)
      .let {
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.bool).value
    kClass == Int::class && property.value is RemoteConfigProperty.Value.int -> this.getInt(property.key)
      .let {
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.int).value
    // Taken only when kClass is Int and the default is a double; the default is truncated by
    // toInt, so 2.9 would become 2.
    kClass == Int::class && property.value is RemoteConfigProperty.Value.double -> this.getInt(property.key)
      .let {
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.double).value.toInt()
    kClass == Double::class && property.value is RemoteConfigProperty.Value.double -> this.getDouble(property.key)
      .let {
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.double).value
    kClass == Double::class && property.value is RemoteConfigProperty.Value.int -> this.getDouble(property.key)
      .let {
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()
    // The chosen string goes through ABTest.fromString and the result is forced with !!, so a null
    // result throws instead of falling back.
    kClass == ABTest::class && property.value is RemoteConfigProperty.Value.string -> ABTest.fromString(
      this.getString(property.key)
        .let {
          if (this.isLocalOverrideActive(property)) {
            null
          } else {
            it
          }
        }
        ?: (property.value as RemoteConfigProperty.Value.string).value
    )!!
    kClass == ABCTest::class && property.value is RemoteConfigProperty.Value.string -> ABCTest.fromString(
      this.getString(property.key)
        .let {
          if (this.isLocalOverrideActive(property)) {
            null
          } else {
            it
          }
        }
        ?: (property.value as RemoteConfigProperty.Value.string).value
    )!!
    kClass == ABCDTest::class && property.value is RemoteConfigProperty.Value.string -> ABCDTest.fromString(
      this.getString(property.key)
        .let {
          if (this.isLocalOverrideActive(property)) {
            null
          } else {
            it
          }
        }
        ?: (property.value as RemoteConfigProperty.Value.string).value
    )!!
    else -> {
      // Reached here when the declared default is not a string value; the mismatch is logged and
      // then thrown, so the caller gets an IllegalArgumentException rather than a default model.
      val message =
        "Wrong definition of remote config type for property ${property.key}. Expected $kClass found type: ${property.value::class.simpleName}"
      Log.error(
        "Remoce Config Configuration",
        message
      )
      throw IllegalArgumentException(message)
    }
  }
  // Any Exception thrown while building the model from the string is caught, so a malformed remote
  // or default string results in the default model.
  return try {
    PriorityAlertEntryPointConfiguration(value.toString())
  } catch (ignored: Exception) {
    // The null from the catch makes the elvis below build the no-argument
    // PriorityAlertEntryPointConfiguration.
    null
  }
    ?: PriorityAlertEntryPointConfiguration()
}

/**
 * (Remote configuration) Priority alert general configuration
 */
internal val IRemoteConfiguration.priorityAlertGeneralConfiguration: PriorityAlertGeneralConfiguration
  get() {
  // Same steps as the entry point reader, but with the general configuration key and default; all
  // three public getters at the top go through here.
  val property = RemoteConfigProperty.Notifications.priorityAlertGeneralConfiguration
  // The configuration is read as a String; any other declared default type is a definition error
  val kClass: KClass<*> = String::class
  // As above, kClass is String, so only the String branch or the else branch can be taken.
  var value: Any = when {
    kClass == String::class && property.value is RemoteConfigProperty.Value.string -> this.getString(property.key)
      .let {
        // Same rule as the entry point reader: isLocalOverrideActive or a missing remote string both
        // lead to the declared default string.
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.string).value
    kClass == Boolean::class && property.value is RemoteConfigProperty.Value.bool -> this.getBoolean(property.key)
      .let {
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.bool).value
    kClass == Int::class && property.value is RemoteConfigProperty.Value.int -> this.getInt(property.key)
      .let {
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.int).value
    // Reads an Int when the default is a double; the fallback default is truncated toward zero by
    // toInt.
    kClass == Int::class && property.value is RemoteConfigProperty.Value.double -> this.getInt(property.key)
      .let {
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.double).value.toInt()
    kClass == Double::class && property.value is RemoteConfigProperty.Value.double -> this.getDouble(property.key)
      .let {
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.double).value
    kClass == Double::class && property.value is RemoteConfigProperty.Value.int -> this.getDouble(property.key)
      .let {
        if (this.isLocalOverrideActive(property)) {
          null
        } else {
          it
        }
      }
      ?: (property.value as RemoteConfigProperty.Value.int).value.toDouble()
    // Forces the ABTest.fromString result with !!, so a null result from parsing throws here.
    kClass == ABTest::class && property.value is RemoteConfigProperty.Value.string -> ABTest.fromString(
      this.getString(property.key)
        .let {
          if (this.isLocalOverrideActive(property)) {
            null
          } else {
            it
          }
        }
        ?: (property.value as RemoteConfigProperty.Value.string).value
    )!!
    kClass == ABCTest::class && property.value is RemoteConfigProperty.Value.string -> ABCTest.fromString(
      this.getString(property.key)
        .let {
          if (this.isLocalOverrideActive(property)) {
            null
          } else {
            it
          }
        }
        ?: (property.value as RemoteConfigProperty.Value.string).value
    )!!
    kClass == ABCDTest::class && property.value is RemoteConfigProperty.Value.string -> ABCDTest.fromString(
      this.getString(property.key)
        .let {
          if (this.isLocalOverrideActive(property)) {
            null
          } else {
            it
          }
        }
        ?: (property.value as RemoteConfigProperty.Value.string).value
    )!!
    else -> {
      // Builds the same message as the entry point reader, naming the key, the expected String
      // class and the actual default value's class.
      val message =
        "Wrong definition of remote config type for property ${property.key}. Expected $kClass found type: ${property.value::class.simpleName}"
      Log.error(
        "Remoce Config Configuration",
        message
      )
      // Thrown after logging, so a wrongly typed default makes every public getter above throw as
      // well.
      throw IllegalArgumentException(message)
    }
  }
  // If construction throws, the no-argument PriorityAlertGeneralConfiguration supplies
  // oneDayAllowed, maximumFreePriorityAlertsCount and showExpirationDate to the getters.
  return try {
    PriorityAlertGeneralConfiguration(value.toString())
  } catch (ignored: Exception) {
    null
  } ?: PriorityAlertGeneralConfiguration()
}

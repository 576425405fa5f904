/*
 * Exposes typed remote configuration values as extension properties on IRemoteConfiguration, each
 * bound to one definition from RemoteConfigProperty.General. Every getter except isSuperUser reads
 * the remote value by the definition's key, using the reader for its type. It falls back to the
 * definition's own value when isLocalOverrideActive reports true or when the reader returns null.
 * A definition whose value kind does not fit the getter is logged through Log.error and raised as
 * IllegalArgumentException. Some results are post-processed: log level names by parseLogLevel,
 * experiment strings by ABCTest.fromString, and two strings by getNonEmpty. Nothing is cached, so
 * each access reads again.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.logger.Log
import com.gardator.foundation.remoteconfig.ABCDTest
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.isLocalOverrideActive
import java.util.Locale

/**
 * Every access returns the same shared RemoteConfigPropertyGeneralProperties, so the
 * getters below all read their property definitions from that one object.
 */
val RemoteConfigProperty.Companion.General: RemoteConfigPropertyGeneralProperties get() = RemoteConfigPropertyGeneralProperties

/**
 * Boolean flag for contact suggestions, resolved on every access. For example, a remote false with
 * no active override gives false. With an active override, the getter returns the definition's
 * declared Boolean whatever the remote value is.
 */
val IRemoteConfiguration.contactSuggestionsEnabled: Boolean get() {
  // Looks up the definition in the shared General object. Its key drives the remote read, and its
  // declared value is the fallback.
  val property = RemoteConfigProperty.General.contactSuggestionsEnabled
  // The subject is the constant Boolean::class, and a when stops at the first equal arm, so
  // resolution goes through the Boolean arm directly below. Each later arm ends in an as Boolean
  // cast, so every arm has the getter's type.
  return when(Boolean::class) {
    // Requires a Value.bool definition. getBoolean's result survives takeUnless only when
    // isLocalOverrideActive is false, and the elvis then replaces a null with the declared value.
    // Any other value kind falls to the else arm, which logs the message and then throws
    // IllegalArgumentException with the same text.
    Boolean::class -> when(property.value){
      is RemoteConfigProperty.Value.bool -> getBoolean(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    // This String arm is compared against Boolean::class and does not match. The same holds for
    // the Int, Double and test-variant arms below, so none of their casts run for this getter.
    String::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Int::class -> when(property.value){
      is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toInt()) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Double::class -> when(property.value){
      is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCDTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCDTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
  }
}

/**
 * Log level override. The String arm resolves a name, and parseLogLevel then maps it without
 * regard to case. A remote "warn" becomes "WARN" under Locale.ROOT and yields Log.Level.Warn,
 * while "verbose" or an empty string yields null.
 */
val IRemoteConfiguration.customLogLevel: Log.Level? get() {
  // Definition supplying the key for getString and the fallback level name.
  val property = RemoteConfigProperty.General.customLogLevel
  // With String::class as the subject, the Boolean arm is tested and skipped, and the String arm
  // below produces the name.
  return when(String::class) {
    Boolean::class -> when(property.value){
      is RemoteConfigProperty.Value.bool -> (getBoolean(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    // Only a Value.string definition is accepted here. A remote null and an active override both
    // lead to the declared name, so the result is null only if that declared value is null.
    String::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Int::class -> when(property.value){
      is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String?
      is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toInt()) as String?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Double::class -> when(property.value){
      is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String?
      is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as String?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABTest.Companion::fromString) as String?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCTest.Companion::fromString) as String?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCDTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCDTest.Companion::fromString) as String?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
  }.let { parseLogLevel(it) }
}

/**
 * Boolean flag named datadogEnabled, read on each access with no caching. For example, if
 * getBoolean returns null for the key and the definition declares true, the elvis yields true.
 */
val IRemoteConfiguration.datadogEnabled: Boolean get() {
  // Key and fallback both come from the datadogEnabled definition in the shared General object.
  val property = RemoteConfigProperty.General.datadogEnabled
  // Constant Boolean::class subject, so the first arm, Boolean::class, is the one taken.
  return when(Boolean::class) {
    // A definition holding anything but Value.bool reaches the else arm. The error is then logged
    // and IllegalArgumentException thrown every time this flag is read, not only once.
    Boolean::class -> when(property.value){
      is RemoteConfigProperty.Value.bool -> getBoolean(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    String::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Int::class -> when(property.value){
      is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toInt()) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Double::class -> when(property.value){
      is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCDTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCDTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
  }
}

/**
 * Experiment assignment returned as an ABCTest. The chosen string, remote or declared, is parsed
 * by ABCTest.fromString on every access. How an unrecognised string is handled is left to
 * fromString.
 */
val IRemoteConfiguration.experimentTopMatchesForYou: ABCTest get() {
  // Definition giving the key for getString and the declared variant string.
  val property = RemoteConfigProperty.General.experimentTopMatchesForYou
  // ABCTest::class matches only after the Boolean, String, Int, Double and ABTest arms have been
  // compared and rejected, so resolution lands on the ABCTest arm further down.
  return when(ABCTest::class) {
    Boolean::class -> when(property.value){
      is RemoteConfigProperty.Value.bool -> (getBoolean(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as ABCTest
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${ABCTest::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    String::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as ABCTest
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${ABCTest::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Int::class -> when(property.value){
      is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as ABCTest
      is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toInt()) as ABCTest
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${ABCTest::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Double::class -> when(property.value){
      is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as ABCTest
      is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as ABCTest
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${ABCTest::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    // This arm is also string-backed, but ABTest::class is a different class from ABCTest::class.
    // It therefore does not match, and ABTest.fromString is not used for this getter.
    ABTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABTest.Companion::fromString) as ABCTest
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${ABCTest::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    // Taken arm: it needs a Value.string definition. The resolved string is passed by run to
    // ABCTest.fromString, and the result is cast to ABCTest. A non-string definition is logged and
    // thrown as IllegalArgumentException instead.
    ABCTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCTest.Companion::fromString) as ABCTest
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${ABCTest::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    // The four-variant parser in this arm is not reached, because ABCDTest::class differs from the
    // subject.
    ABCDTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCDTest.Companion::fromString) as ABCTest
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${ABCTest::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${ABCTest::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
  }
}

/**
 * Boolean flag for forcing price calculation off. For example, a remote true with no active
 * override gives true. A remote true with an override active gives the declared value, say false.
 */
val IRemoteConfiguration.forceDisablingPriceCalculation: Boolean get() {
  // Definition with the key and the declared Boolean for this flag.
  val property = RemoteConfigProperty.General.forceDisablingPriceCalculation
  // Boolean::class subject, so the first arm handles it.
  return when(Boolean::class) {
    // Same Value.bool requirement as the other flags. takeUnless drops the remote Boolean whenever
    // isLocalOverrideActive is true, so the declared value wins.
    Boolean::class -> when(property.value){
      is RemoteConfigProperty.Value.bool -> getBoolean(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    String::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Int::class -> when(property.value){
      is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toInt()) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Double::class -> when(property.value){
      is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCDTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCDTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
  }
}

/**
 * Help desk platform name as a non-null String. Unlike the getters that end in getNonEmpty, this
 * one returns an empty string from getString unchanged, because the elvis replaces only null.
 */
val IRemoteConfiguration.helpDeskPlatform: String get() {
  // Key and declared fallback for the platform name.
  val property = RemoteConfigProperty.General.helpDeskPlatform
  // String::class subject: after the Boolean arm is skipped, the String arm below resolves the
  // value.
  return when(String::class) {
    Boolean::class -> when(property.value){
      is RemoteConfigProperty.Value.bool -> (getBoolean(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    // Requires Value.string. The as String cast applies to whichever string the elvis chose,
    // remote or declared.
    String::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Int::class -> when(property.value){
      is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toInt()) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Double::class -> when(property.value){
      is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABTest.Companion::fromString) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCTest.Companion::fromString) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCDTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCDTest.Companion::fromString) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
  }
}

/**
 * Minimum transaction count read as an Int?. It reads the definition named
 * minimumTransactionsAppReview, not one that matches this getter's name.
 */
val IRemoteConfiguration.minimumTransactionsForAppReview: Int? get() {
  // That definition's key feeds getInt, and its declared number is the fallback.
  val property = RemoteConfigProperty.General.minimumTransactionsAppReview
  // Int::class subject. The Boolean and String arms are passed over, and the Int arm below
  // resolves the value.
  return when(Int::class) {
    Boolean::class -> when(property.value){
      is RemoteConfigProperty.Value.bool -> (getBoolean(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Int?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Int::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    String::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Int?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Int::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    // Unlike the other getters, this arm accepts two definition kinds, Value.int and Value.double.
    // Any other kind is logged and thrown as IllegalArgumentException.
    Int::class -> when(property.value){
      is RemoteConfigProperty.Value.int -> getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      is RemoteConfigProperty.Value.double -> getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toInt()
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Int::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    // The Double arm reads through getDouble, but it does not match Int::class and is not taken
    // for this getter.
    Double::class -> when(property.value){
      is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Int?
      is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as Int?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Int::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABTest.Companion::fromString) as Int?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Int::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCTest.Companion::fromString) as Int?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Int::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCDTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCDTest.Companion::fromString) as Int?
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Int::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Int::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
  }
}

/**
 * Boolean flag for showing the tenant phone, resolved from the definition named showClubPhone. For
 * example, if getBoolean returns false and no override is active, the result is false.
 */
val IRemoteConfiguration.showTenantPhone: Boolean get() {
  // The key read below is the showClubPhone definition's key, so remote data stored under that key
  // drives this getter.
  val property = RemoteConfigProperty.General.showClubPhone
  // The constant Boolean::class subject selects the first arm.
  return when(Boolean::class) {
    // A Value.bool definition is required. The declared Boolean is returned when the remote read
    // is null or an override is active.
    Boolean::class -> when(property.value){
      is RemoteConfigProperty.Value.bool -> getBoolean(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    String::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Int::class -> when(property.value){
      is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toInt()) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Double::class -> when(property.value){
      is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as Boolean
      is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCDTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCDTest.Companion::fromString) as Boolean
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${Boolean::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
  }
}

/**
 * Optional tenant suggestion URL. The String arm resolves a value and getNonEmpty is applied to
 * it. The getter returns that result, which the String? type allows to be null.
 */
val IRemoteConfiguration.suggestTenantFromManagerUrl: String? get() {
  // Definition supplying the key and the declared fallback string.
  val property = RemoteConfigProperty.General.suggestTenantFromManagerUrl
  // String::class subject, so resolution runs through the String arm below.
  return when(String::class) {
    Boolean::class -> when(property.value){
      is RemoteConfigProperty.Value.bool -> (getBoolean(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    // Needs a Value.string definition. An active override or a null remote read leads to the
    // declared string, which then also goes through getNonEmpty.
    String::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Int::class -> when(property.value){
      is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toInt()) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Double::class -> when(property.value){
      is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABTest.Companion::fromString) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCTest.Companion::fromString) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCDTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCDTest.Companion::fromString) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
  }.let { it.getNonEmpty() }
}

/**
 * Tab item configuration string. It is resolved the same way as suggestTenantFromManagerUrl but
 * against the tabItemConfig definition, and it also ends in getNonEmpty with a nullable result.
 */
val IRemoteConfiguration.tabItemConfig: String? get() {
  // The key for getString and the declared fallback come from the tabItemConfig definition.
  val property = RemoteConfigProperty.General.tabItemConfig
  // String::class subject: the Boolean arm is skipped and the String arm below is used.
  return when(String::class) {
    Boolean::class -> when(property.value){
      is RemoteConfigProperty.Value.bool -> (getBoolean(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    // Accepts Value.string definitions only. A remote string with no active override is handed on
    // to getNonEmpty, while an active override sends the declared string there instead.
    String::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Int::class -> when(property.value){
      is RemoteConfigProperty.Value.int -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      is RemoteConfigProperty.Value.double -> (getInt(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toInt()) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    Double::class -> when(property.value){
      is RemoteConfigProperty.Value.double -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value) as String
      is RemoteConfigProperty.Value.int -> (getDouble(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value.toDouble()) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABTest.Companion::fromString) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCTest.Companion::fromString) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    ABCDTest::class -> when(property.value){
      is RemoteConfigProperty.Value.string -> (
        getString(property.key).takeUnless { this.isLocalOverrideActive(property) } ?: property.value.value
      ).run(ABCDTest.Companion::fromString) as String
      else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
    }
    else -> throw IllegalArgumentException("Wrong definition of remote config type for property ${property.key}. Expected ${String::class} found type: ${property.value::class.simpleName}".also { Log.error("Remoce Config Configuration",it) })
  }.let { it.getNonEmpty() }
}

/**
 * The super user flag reads getBoolean directly. It skips the isLocalOverrideActive check, the declared
 * default and the type check used by the other getters.
 */
val IRemoteConfiguration.isSuperUser: Boolean get() {
  // Only the definition's key is used here.
  val property = RemoteConfigProperty.General.isSuperUser
  // getBoolean's nullable result collapses to false, so the flag is true only when getBoolean
  // returns true.
  return getBoolean(property.key) ?: false
}

// Maps a case-insensitive level name to a log level; unknown or missing names give null
private fun parseLogLevel(value: String?): Log.Level? =
  when (value?.uppercase(Locale.ROOT)) {
    "INFO" -> Log.Level.Info
    "WARN" -> Log.Level.Warn
    "DEBUG" -> Log.Level.Debug
    "ERROR" -> Log.Level.Error
    else -> null
  }

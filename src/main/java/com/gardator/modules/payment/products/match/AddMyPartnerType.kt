/*
 * Enumerates three partner actions, each keyed by an uppercase raw string that doubles as its
 * description.
 */
package com.gardator.modules.payment.products.match

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class AddMyPartnerType(val rawValue: String) : CustomStringConvertible {

    Pay("PAY"),
    Reserve("RESERVE"),
    Out("OUT");

    override val description: String get() {
        return this.rawValue
    }

    companion object {
        operator fun invoke(rawValue: String?): AddMyPartnerType? {
            // Case-insensitive: "reserve" becomes "RESERVE" and matches Reserve, while null or
            // unknown input gives null.
            return AddMyPartnerType.values().firstOrNull{ it.rawValue == rawValue?.uppercase(Locale.ROOT) }
        }
    }

}

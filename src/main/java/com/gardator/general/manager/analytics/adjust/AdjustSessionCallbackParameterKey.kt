/*
 * Lists the user fields sent to Adjust, each under two names: newKey when adding session callback
 * parameters, and oldKey when removing session partner parameters at launch.
 */
package com.gardator.general.manager.analytics.adjust

enum class AdjustSessionCallbackParameterKey {
    userId {
        override val newKey: String = "adj_gardator_user_id"
        override val oldKey: String = "User ID"
    },
    email {
        override val newKey: String = "adj_gardator_email"
        override val oldKey: String = "Email"
    },
    phone {
        override val newKey: String = "adj_gardator_phone"
        override val oldKey: String = "Phone"
    },
    fullName {
        override val newKey: String = "adj_gardator_fullname"
        override val oldKey: String = "Full Name"
    },
    birthdate {
        override val newKey: String = "adj_gardator_birthdate"
        override val oldKey: String = "DoB"
    },
    gender {
        override val newKey: String = "adj_gardator_gender"
        override val oldKey: String = "Gender"
    },
    country {
        override val newKey: String = "adj_gardator_country"
        override val oldKey: String = "Country"
    };

    /**
     * A new field needs a constant here and a matching call in setUserParameters; the launch
     * cleanup picks it up through entries.
     */
    abstract val newKey: String
    abstract val oldKey: String
}

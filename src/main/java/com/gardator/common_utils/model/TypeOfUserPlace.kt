/*
 * Tells whether a user's place is a business or a plain address.
 */
package com.gardator.common_utils.model

enum class TypeOfUserPlace {
    business,
    address
}

/*
 * Function type for callbacks that take one Boolean and return nothing.
 */
package com.gardator.modules.profile.phoneValidation

typealias PhoneValidatedCallback = (validated: Boolean) -> Unit

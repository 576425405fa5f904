/*
 * Defines contact manager errors, whose only case is the singleton denied.
 */
package com.gardator.general.manager.contact

sealed class ContactManagerError : Exception() {
    object denied : ContactManagerError()
}

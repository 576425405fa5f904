/*
 * Three contact permission states, where notDetermined is kept apart from denied.
 */
package com.gardator.general.manager.contact.model

enum class ContactManagerPermission {
    notDetermined,
    denied,
    authorized
}

/*
 * Lists the states the location service can report: not determined, denied, authorized or
 * disabled.
 */
package com.gardator.mozart.managers.location.model

enum class LocationServiceStatus {
    notDetermined,
    denied,
    authorized,
    disabled,
}

/*
 * Kind of an address finder row, and part of its equality.
 */
package com.gardator.modules.location.model

enum class LocationAddressFinderItemType {
    HISTORY, TENANT, ADDRESS
}

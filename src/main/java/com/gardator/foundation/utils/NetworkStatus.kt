/*
 * The states NetworkReachability reports; FETCHING comes before its first answer.
 */
package com.gardator.foundation.utils

enum class NetworkStatus {
    OFFLINE, ONLINE, FETCHING
}

/*
 * States returned by ContactSyncManager.getSyncStatus, which checks them in order.
 */
package com.gardator.common_utils.manager

enum class ContactSyncStatus {
    required,
    available,
    inProgress,
    complete

}

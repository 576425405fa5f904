/*
 * Holds either no recorded lessons request or the data of the last one.
 */
package com.gardator.modules.academy.communicator

sealed class LessonsLastRequestStatus {
    object noData : LessonsLastRequestStatus()
    data class lastRequest(val data: LessonsLastRequestData) : LessonsLastRequestStatus()
}

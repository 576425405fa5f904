/*
 * Queued work whose returned promise tells the queue when to continue.
 */
package com.gardator.foundation.executor

import com.gardator.foundation.promise.Promise

internal interface Task {

    fun execute(): Promise<Unit>

}

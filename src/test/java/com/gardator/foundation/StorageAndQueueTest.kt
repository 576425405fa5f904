/*
 * Checks FileStorage against a fresh temporary folder and ExecutorQueue's one-at-a-time running of
 * submitted promise providers, including ones that reject or throw.
 */
package com.gardator.foundation

import com.gardator.foundation.executor.ExecutorQueue
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.FileStorage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageAndQueueTest {

    /**
     * The get: target puts the annotation on the property's getter, where JUnit looks for rules;
     * the folder is created before each test and deleted after it.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun fileStorageRoundTripAndMissingFiles() {
        val storage = FileStorage(folder.root.absolutePath)
        storage.write("one".toByteArray(), "a.json")
        // Writing the same name again replaces the content, for both the synchronous readData and
        // the promise-returning read.
        storage.write("two".toByteArray(), "a.json")
        assertArrayEquals("two".toByteArray(), storage.readData("a.json"))
        assertArrayEquals("two".toByteArray(), storage.read("a.json").await().getOrThrow())

        storage.delete("a.json")
        // A deleted file gives null from readData but a notFound rejection from read.
        assertNull(storage.readData("a.json"))
        assertSame(FileStorage.Exception.notFound, storage.read("a.json").await().exceptionOrNull())
    }

    @Test
    fun executorQueueRunsTasksOneAtATimeInOrder() {
        val queue = ExecutorQueue()
        val started = mutableListOf<Int>()
        val pending = List(3) { PendingPromise<Int>() }
        val results = pending.mapIndexed { index, promise ->
            queue.submit { started += index; promise }
        }
        idleMain()
        // Only the first provider has run: the next waits until the promise it returned settles.
        assertEquals(listOf(0), started)

        // A rejection settles a task just as a fulfilment does, so the second provider starts.
        pending[0].reject(IllegalStateException())
        idleMain()
        assertEquals(listOf(0, 1), started)
        // The third promise is fulfilled before the second, but its provider only runs after the
        // second settles, so started stays in submission order 0, 1, 2.
        pending[2].resolve(2)
        pending[1].resolve(1)

        assertEquals(1, results[1].await().getOrThrow())
        assertEquals(2, results[2].await().getOrThrow())
        assertEquals(listOf(0, 1, 2), started)
        assertEquals(true, results[0].await().isFailure)
        assertEquals(false, queue.getBusy().value)
    }

    @Test
    fun executorQueueMovesOnAfterAProviderThrows() {
        val queue = ExecutorQueue()
        // The throw inside the provider rejects its result instead of stopping the queue, so the
        // next task still runs and busy ends false.
        val failed = queue.submit<Int> { throw IllegalStateException() }
        val next = queue.submit { Promise(2) }

        assertEquals(true, failed.await().isFailure)
        assertEquals(2, next.await().getOrThrow())
        assertEquals(true, idleUntil { queue.getBusy().value == false })
    }
}

package com.gardator.foundation

import android.os.Looper
import com.gardator.foundation.promise.Promise
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun promiseMaps() {
        var result = 0
        Promise(2).map { it * 3 }.onFulfilled { result = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(6, result)
    }
}

package com.gardator.foundation.logger

/**
 * App logger over android.util.Log. Messages below [level] are dropped; the others are written to
 * logcat and handed to the listeners of their level, e.g. crash and analytics reporters.
 */
object Log {

    /**
     * Declared from the most to the least verbose, so a message passes when its level is at or
     * after the current one.
     */
    enum class Level { Debug, Info, Warn, Error }

    val errorListeners = mutableListOf<(tag: String, message: String, throwable: Throwable?) -> Unit>()
    val warningListeners = mutableListOf<(tag: String, message: String) -> Unit>()
    val infoListeners = mutableListOf<(tag: String, message: String) -> Unit>()
    val debugListeners = mutableListOf<(tag: String, message: String) -> Unit>()

    /**
     * Called on each later change of [level], not with the level in force when added.
     */
    val levelListeners = mutableListOf<(Level) -> Unit>()

    var level: Level = Level.Debug
        set(value) {
            if (field == value) return
            field = value
            levelListeners.toList().forEach { it(value) }
        }

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        if (!isLoggable(Level.Error)) return
        android.util.Log.e(tag, message, throwable)
        errorListeners.toList().forEach { it(tag, message, throwable) }
    }

    fun warning(tag: String, message: String) {
        if (!isLoggable(Level.Warn)) return
        android.util.Log.w(tag, message)
        warningListeners.toList().forEach { it(tag, message) }
    }

    fun info(tag: String, message: String) {
        if (!isLoggable(Level.Info)) return
        android.util.Log.i(tag, message)
        infoListeners.toList().forEach { it(tag, message) }
    }

    fun debug(tag: String, message: String) {
        if (!isLoggable(Level.Debug)) return
        android.util.Log.d(tag, message)
        debugListeners.toList().forEach { it(tag, message) }
    }

    private fun isLoggable(messageLevel: Level) = messageLevel >= level
}

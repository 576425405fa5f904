/*
 * Keeps byte files under one directory, resolving each name against it. Reads give null, or a
 * notFound rejection, for a missing file, and writes create the parent folders first.
 */
package com.gardator.foundation.storage

import com.gardator.foundation.promise.Promise
import java.io.File

/**
 * [IFileStorage] on the files of one directory, e.g. the app's files dir.
 */
class FileStorage(private val directory: String) : IFileStorage {

    sealed class Exception : kotlin.Exception() {
        object notFound : Exception()
    }

    private fun file(fileName: String) = File(directory, fileName)

    override fun readData(fileName: String): ByteArray? = try {
        // A missing path, a directory or an I/O failure all give null.
        file(fileName).takeIf { it.isFile }?.readBytes()
    } catch (e: java.io.IOException) {
        null
    }

    override fun read(fileName: String): Promise<ByteArray> =
        Promise(executeInBackground = true) { fulfill, reject ->
            readData(fileName)?.let(fulfill) ?: reject(Exception.notFound)
        }

    override fun write(data: ByteArray, fileName: String) {
        val file = file(fileName)
        // mkdirs lets a name with subfolders, such as a/b.bin, be written.
        file.parentFile?.mkdirs()
        file.writeBytes(data)
    }

    override fun delete(fileName: String) {
        file(fileName).delete()
    }
}

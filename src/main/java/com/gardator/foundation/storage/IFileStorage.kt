package com.gardator.foundation.storage

import com.gardator.foundation.promise.Promise

/**
 * Whole-file storage by file name.
 */
interface IFileStorage {

    /**
     * The file's bytes, or null when it does not exist or can't be read.
     */
    fun readData(fileName: String): ByteArray?

    /**
     * Reads in the background; rejects with [FileStorage.Exception.notFound] when the file does
     * not exist.
     */
    fun read(fileName: String): Promise<ByteArray>

    /**
     * Replaces the file's content; throws when it can't be written.
     */
    fun write(data: ByteArray, fileName: String)

    /**
     * Nothing happens when the file does not exist.
     */
    fun delete(fileName: String)
}

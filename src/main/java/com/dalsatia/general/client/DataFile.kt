/*
 * Represents a file for upload, exposing its MIME type, extension, bytes and name through
 * properties that switch on the sealed subtype, with JpegPicture as its case.
 */
package com.dalsatia.general.client

sealed class DataFile {
    data class JpegPicture(val fileName: String, val file: ByteArray): DataFile() {
        /**
         * Data classes compare arrays by reference, so equality and hashCode are written out to
         * compare the byte contents instead.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as JpegPicture

            if (fileName != other.fileName) return false
            if (!file.contentEquals(other.file)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fileName.hashCode()
            result = 31 * result + file.contentHashCode()
            return result
        }
    }

    /**
     * Each when is exhaustive over the sealed subtypes, so adding a subtype fails to compile until
     * every property handles it.
     */
    val contentType: String
        get() = when (this) { is JpegPicture -> "image/jpeg" }

    val extensionFileName: String
        get() = when (this) { is JpegPicture -> ".jpeg" }

    val data: ByteArray
        get() = when (this) { is JpegPicture -> file }

    val name: String
        get() = when (this) { is JpegPicture -> fileName }
}

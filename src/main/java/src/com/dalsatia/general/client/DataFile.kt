package com.dalsatia.general.client

/**
 * Sealed class representing file data.
 * Each subtype knows its MIME type, file extension, and provides the raw bytes.
 */
sealed class DataFile {
    /** The MIME type string (e.g. "image/jpeg"). */
    val mimeType: String get() = when (this) {
        is JpegPicture -> "image/jpeg"
    }

    /** The raw file bytes. */
    val bytes: ByteArray get() = when (this) {
        is JpegPicture -> this.file
    }

    /** The file extension including the dot (e.g. ".jpeg"). */
    val fileExtension: String get() = when (this) {
        is JpegPicture -> ".jpeg"
    }

    /** The name of the file. */
    val name: String get() = when (this) {
        is JpegPicture -> this.fileName
    }

    /** A JPEG file attachment with a name and raw bytes. */
    public data class JpegPicture(val fileName: String, val file: ByteArray) : DataFile() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Exact class match rather than an is check, so equality stays symmetric.
            if (JpegPicture::class.java != other?.javaClass) return false

            other as JpegPicture

            if (fileName != other.fileName) return false
            // ByteArray equality is by reference, so contents are compared. Two pictures with
            // identical bytes are then equal.
            if (!file.contentEquals(other.file)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fileName.hashCode()
            // contentHashCode keeps hashing consistent with the content-based equals. The factor
            // 31 mixes the name hash with the bytes hash.
            result = 31 * result + file.contentHashCode()
            return result
        }
    }
}

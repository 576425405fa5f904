/*
 * Copies a DataFile's name plus extension, MIME type and bytes into a named file part.
 */
package com.dalsatia.general.client

class MultipartDataFile(
  val name: String,
  dataFile: DataFile
) {
  val fileName: String = dataFile.name + dataFile.fileExtension

  private val contentType: String = dataFile.mimeType

  var mimeType: String = dataFile.mimeType
    private set

  var bytes: ByteArray = dataFile.bytes
    private set
}

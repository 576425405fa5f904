/*
 * Holds the plain parts and the file parts of one multipart body.
 */
package com.dalsatia.general.client

data class MultipartBody(
  val multipartBodyParams: List<MultipartBodyParam>,
  val multipartDataFiles: List<MultipartDataFile>
)

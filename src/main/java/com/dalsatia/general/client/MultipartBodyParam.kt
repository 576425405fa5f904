package com.dalsatia.general.client

/**
 * Part of a multipart body
 * @property name name of the part
 * @property params content of the part
 */
data class MultipartBodyParam(
  val name: String,
  val params: Any
)

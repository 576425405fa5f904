package com.synedor.validators

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CreditCardExpirationValidator : RegexValidator("^(0[1-9]|1[0-2])\\/([0-9]{2})$") {

	override fun validate(text: String): Boolean {
		return super.validate(text) && !isExpired(text)
	}

	/**
	 * Only a five-character MM/yy string is parsed; any other length or a failed parse counts as
	 * expired. A card stays valid until the end of its expiry month.
	 */
	private fun isExpired(text: String): Boolean {
		val sdf = SimpleDateFormat("MM/yy", Locale.getDefault())

		return if (text.length == 5) {
			sdf.parse(text)?.let {
				val end = Calendar.getInstance()
				end.time = it
				end.add(Calendar.MONTH, 1)
				!end.time.after(Date())
			} ?: true
		} else true
	}
}

/*
 * Bottom sheet that offers to unlock a chat or to do nothing. ButterKnife binds both buttons to
 * the methods below.
 */
package com.gardator.modules.chat.view

import android.content.Context
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gardator.R

class ChatUnlockOptionsBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
	//region vars
	var unlockAction: (() -> Unit)? = null
	//endregion

	//region init
	init {

		setContentView(R.layout.bottom_sheet_chat_details_unlock_options)
		ButterKnife.bind(this)
	}
	//endregion

	//region do nothing
	@OnClick(R.id.view_chat_unlock_options_do_nothing_button)
	fun doNothing() {
		dismiss()
	}
	//endregion

	@OnClick(R.id.view_chat_unlock_options_unlock_chat_button)
	fun unlockChat() {
		// Runs the caller's unlock action, if one was set, before dismissing.
		unlockAction?.invoke()
		dismiss()
	}
}

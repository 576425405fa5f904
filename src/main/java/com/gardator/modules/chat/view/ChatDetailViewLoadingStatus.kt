/*
 * Loading phases; only loaded, together with the lock status, enables chat input.
 */
package com.gardator.modules.chat.view

enum class ChatDetailViewLoadingStatus {
    loading,
    errorChat,
    errorLogin,
    errorAccess,
    loaded
}

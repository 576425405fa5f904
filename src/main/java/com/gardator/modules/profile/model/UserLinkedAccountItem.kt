/*
 * One linked account entry: untyped data, a display name and an active flag that may be null.
 */
package com.gardator.modules.profile.model

data class UserLinkedAccountItem(val data: Any, val name: String, val active: Boolean?)

/*
 * The three states of contacts access that ContactManager.getPermissionStatus reports.
 */
package com.gardator.mozart.managers.contact

enum class ContactManagerPermission {
	notDetermined, denied, authorized
}

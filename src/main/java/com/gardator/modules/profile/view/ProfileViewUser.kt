/*
 * Holds the user fields a profile screen shows; only id is required, and name, image and bio may
 * be null.
 */
package com.gardator.modules.profile.view

data class ProfileViewUser(
        val id: String,
        val name: String?,
        val image: String?,
        val bio: String?
)

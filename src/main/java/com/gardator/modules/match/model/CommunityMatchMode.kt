/*
 * Marks whether a community match is being created or edited.
 */
package com.gardator.modules.match.model

enum class CommunityMatchMode {
    create, edit
}

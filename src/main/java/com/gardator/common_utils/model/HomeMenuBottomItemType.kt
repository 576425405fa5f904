/*
 * Two home bottom menu actions: newPost is 0 and newResult is 1.
 */
package com.gardator.common_utils.model

enum class HomeMenuBottomItemType(override val rawValue: Int) : MenuBottomItemType {
    newPost(rawValue = 0),
    newResult(rawValue = 1);

    companion object {
    }

}

/*
 * A question's input kind is either radio with its answers or a text field.
 */
package com.gardator.modules.level.model

sealed class LevelQuestionItemType {
    class radio(val answers: List<LevelAnswerItem>): LevelQuestionItemType()
    object textField: LevelQuestionItemType()
}

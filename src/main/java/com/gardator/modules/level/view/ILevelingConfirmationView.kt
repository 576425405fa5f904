/*
 * Contract for a confirmation screen that shows a level with progress, optional gender choices and
 * a confirmation status.
 */
package com.gardator.modules.level.view

import com.gardator.modules.level.model.LevelingConfirmationStatus
import com.synedor.core.IView

interface ILevelingConfirmationView : IView {
    fun setLevel(value: String, progress: Double, sport: String, name: String?)
    fun setGenderOptions(options: List<String>?, selected: String?)
    fun setStatus(status: LevelingConfirmationStatus)
}

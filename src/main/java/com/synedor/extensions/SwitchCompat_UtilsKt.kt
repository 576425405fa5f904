package com.synedor.extensions

import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

/**
 * Sets a [CompoundButton.OnCheckedChangeListener] while allowing to delegate to the actual listener only
 * if the user pressed onto the widget
 */
fun SwitchCompat.setCheckedListener(
        onPressOnly: Boolean,
        listener: CompoundButton.OnCheckedChangeListener
) {
    setOnCheckedChangeListener { button, isChecked ->
        notifyIfPressed(onPressOnly, listener, button, isChecked)
    }
}

private fun notifyIfPressed(
        onPressOnly: Boolean,
        listener: CompoundButton.OnCheckedChangeListener,
        button: CompoundButton,
        isChecked: Boolean
) {
    // Changes made in code leave isPressed false, so with onPressOnly only user toggles reach the
    // listener.
    if (onPressOnly && !button.isPressed) return
    listener.onCheckedChanged(button, isChecked)
}

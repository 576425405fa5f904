/*
 * Marker interface implemented by the sealed field-type hierarchy.
 */
package com.synedor.compose.components.input

sealed interface IInputFieldType {
}

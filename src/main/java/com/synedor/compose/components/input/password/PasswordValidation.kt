/*
 * Renders a password field with a checklist of rules below it, where each row's icon shows whether
 * the current text meets that rule. Edits go up through setPasswordText, and the parent passes the
 * text back as passwordText. Each new text recomposes the rows and reruns an effect that reports,
 * through isValidText, whether every rule passes.
 */
package com.synedor.compose.components.input.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.synedor.R
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.PasswordInputFieldConfig
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.validators.MinLengthValidator
import com.synedor.validators.OneDigitValidator
import com.synedor.validators.OneUppercaseValidator

/**
 * The same value sets the length rule and is formatted into that rule's label, so the checklist
 * text and the check always agree.
 */
private const val MIN_CHARACTER_COUNT = 5

/**
 * The validator is run against the current text to choose both the icon and its tint. The label
 * takes the width left after the icon and spacing and is cut to one line with an ellipsis.
 */
@Composable
private fun ValidationRow(text: String, validator: GardatorPasswordValidator, modifier: Modifier = Modifier) {
    // The caller's modifier is chained after this row's own padding and full width, so it adds to
    // them rather than replacing them.
    Row(
        modifier = Modifier
            .padding(space4)
            .fillMaxWidth()
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(space8)
    ) {
        Icon(
            painter = painterResource(if (validator.validate(text)) R.drawable.ic_password_rule_valid else R.drawable.ic_password_rule_invalid),
            contentDescription = null,
            tint = if (validator.validate(text)) solidColorsLocal.current.semantic.success.color else solidColorsLocal.current.content.content2.color
        )
        Text(
            text = validator.label,
            modifier = Modifier.weight(1F),
            font = fontsLocal.current.body.bodyM,
            color = solidColorsLocal.current.content.content2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun PasswordInputWithValidation(
    passwordText: String,
    setPasswordText: (String) -> Unit,
    isValidText: (Boolean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.Start
    ) {
        // The field is controlled: it shows passwordText and sends edits to setPasswordText. The
        // checklist only updates once the parent feeds the new text back.
        InputField(
            label = stringResource(R.string.password_input_label),
            text = passwordText,
            onValueChange = setPasswordText,
            inputFieldConfig = PasswordInputFieldConfig()
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val validators = passwordValidators()
            // Keyed on the text, so it runs on first composition and again after each change. It
            // reports the combined result after composition rather than during it.
            LaunchedEffect(passwordText) {
                isValidText(allValidatorsPass(validators, passwordText))
            }
            validators.forEach { validationRow ->
                ValidationRow(passwordText, validationRow)
            }
        }
    }
}

// Returns true if every validator accepts the text
private fun allValidatorsPass(validators: List<GardatorPasswordValidator>, text: String): Boolean {
    // The three fixed rules mean the list is never empty. So true requires each rule to accept the
    // text, and all stops at the first rejection.
    return validators.all { it.validate(text) }
}

// List of validators for the validation checklist
@Composable
private fun passwordValidators(): List<GardatorPasswordValidator> {
    // Labels are read before remember because its calculation lambda cannot make composable calls
    // such as stringResource.
    val minLengthLabel = stringResource(R.string.password_rule_min_length, MIN_CHARACTER_COUNT)
    val oneDigitLabel = stringResource(R.string.password_rule_one_digit)
    val oneUppercaseLabel = stringResource(R.string.password_rule_one_uppercase)
    // With no keys, the list and the labels captured at that moment are built on first composition
    // and reused on every recomposition.
    return remember {
        listOf(
            GardatorPasswordValidator(
                label = minLengthLabel,
                validator = MinLengthValidator(MIN_CHARACTER_COUNT)
            ),
            GardatorPasswordValidator(
                label = oneDigitLabel,
                validator = OneDigitValidator()
            ),
            GardatorPasswordValidator(
                label = oneUppercaseLabel,
                validator = OneUppercaseValidator()
            )
        )
    }
}

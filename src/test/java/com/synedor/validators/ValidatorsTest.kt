package com.synedor.validators

import com.synedor.formatters.CreditCardExpirationFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidatorsTest {

    @Test
    fun lengthBoundsAreInclusive() {
        assertFalse(MinLengthValidator(3).validate("ab"))
        assertTrue(MinLengthValidator(3).validate("abc"))
        assertTrue(MaxLengthValidator(3).validate("abc"))
        assertFalse(MaxLengthValidator(3).validate("abcd"))
        val between = MinMaxLengthValidator(2, 3)
        assertFalse(between.validate("a"))
        assertTrue(between.validate("ab"))
        assertFalse(between.validate("abcd"))
        assertFalse(EmptyTextValidator().validate(""))
        // A lone space passes, so this validator counts whitespace as text and doesn't trim.
        assertTrue(EmptyTextValidator().validate(" "))
    }

    @Test
    fun characterRules() {
        assertFalse(OneUppercaseValidator().validate("abc1"))
        assertTrue(OneUppercaseValidator().validate("aBc"))
        assertFalse(OneDigitValidator().validate("abC"))
        assertTrue(OneDigitValidator().validate("ab1"))
        assertTrue(RegexValidator("\\d+").validate("123"))
        assertFalse(RegexValidator("\\d+").validate("12a"))
        assertTrue(EmailValidator().validate("ana@example.com"))
        assertFalse(EmailValidator().validate("ana@"))
        // rootadmin equals neither reserved word, so its rejection shows the words are sought
        // inside the text, not only matched against the whole input.
        assertFalse(ReservedWordsValidator(listOf("admin", "root")).validate("rootadmin"))
    }

    @Test
    fun numericRange() {
        val validator = MinMaxValidator(minValue = 1f, maxValue = 10f)
        // 10 passes while 0 fails, so maxValue is inclusive and 0 falls below minValue 1.
        assertTrue(validator.validate("10"))
        assertFalse(validator.validate("0"))
        assertFalse(validator.validate("10.5"))
        assertFalse(validator.validate("ten"))
    }

    @Test
    fun creditCardNumberChecksBrandAndLuhn() {
        assertTrue(CreditCardNumberValidator().validate("4111 1111 1111 1111"))
        // Only the last digit differs from the number above, which breaks its Luhn check digit;
        // with the check turned off, the same number passes.
        assertFalse(CreditCardNumberValidator().validate("4111111111111112"))
        assertTrue(CreditCardNumberValidator(luhnCheckEnabled = false).validate("4111111111111112"))
        assertFalse(CreditCardNumberValidator(allowVisa = false).validate("4111111111111111"))
    }

    @Test
    fun creditCardExpirationRejectsPastAndMalformedDates() {
        val validator = CreditCardExpirationValidator()
        // The last two digits of the year two ahead: a year ending in 07 gives 09, so the input is
        // 12/09.
        val inTwoYears = (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2) % 100
        assertTrue(validator.validate("12/%02d".format(inTwoYears)))
        assertFalse(validator.validate("01/20"))
        assertFalse(validator.validate("13/30"))
        assertFalse(validator.validate("1/30"))
    }

    @Test
    fun aCardExpiringThisMonthIsStillAccepted() {
        val thisMonth = java.text.SimpleDateFormat("MM/yy", java.util.Locale.getDefault()).format(java.util.Date())
        val field = android.widget.TextView(org.robolectric.RuntimeEnvironment.getApplication())
        val behavior = com.synedor.behavior.validators.TextFieldCreditCardExiprationValidatorBehavior(field)
        field.text = thisMonth
        behavior.validate()
        assertFalse(behavior.isExpired())
        assertTrue(behavior.valid)
        // The add-card screen's validator (PaymentAddCardPresenter) agrees.
        assertTrue(CreditCardExpirationValidator().validate(thisMonth))
    }

    @Test
    fun expirationFormatterAddsSlashButNotAfterDeletion() {
        val formatter = CreditCardExpirationFormatter()
        assertEquals("1", formatter.format("1"))
        assertEquals("12/", formatter.format("12"))
        // Same input as the line above but a different output, so the formatter keeps state
        // between calls; this is the case the test name calls after deletion.
        assertEquals("12", formatter.format("12"))
        assertEquals("12/34", formatter.format("12345"))
        // null gives an empty string rather than an exception.
        assertEquals("", formatter.format(null))
    }
}

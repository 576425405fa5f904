/*
 * Checks Parser and Phrase under Robolectric: parsing unescapes resource text and rejects unclosed
 * XML. After Phrase.setup, a wrapped context serves strings from a cached file and falls back to
 * the app's resources.
 */
package com.ixmevel.android.sdk

import com.synedor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhraseTest {

    @Test
    fun parsesStringsFile() {
        val strings = Parser.parse(
            """
            <resources>
                <string name="plain">Reintentar</string>
                <string name="escaped">L\'equipe\nde <b>padel</b></string>
                <string name="quoted">"  dos espacios  "</string>
            </resources>
            """.trimIndent()
        )
        assertEquals("Reintentar", strings["plain"])
        // Backslash escapes are resolved and the <b> markup is dropped, keeping only its text.
        assertEquals("L'equipe\nde padel", strings["escaped"])
        // Surrounding quotes keep the inner leading and trailing spaces.
        assertEquals("  dos espacios  ", strings["quoted"])
        assertThrows(ParserException::class.java) { Parser.parse("<resources><string name=\"x\">open") }
    }

    @Test
    fun wrappedContextServesCachedTranslationsAndFallsBackToTheAppsStrings() {
        val context = RuntimeEnvironment.getApplication()
        // The file is named from setup's three arguments, joined as dist-env_es.xml.
        File(context.cacheDir, "dist-env_es.xml")
            .writeText("<resources><string name=\"retry\">Reintentar</string></resources>")

        Phrase.setup(context, "dist", "env", "es")
        val wrapped = Phrase.wrap(context)

        assertEquals("Reintentar", wrapped.getString(R.string.retry))
        assertEquals("Reintentar", Phrase.getString("retry"))
        // cancel_install is absent from the cached file, so the app's own string comes back.
        assertEquals(context.getString(R.string.cancel_install), wrapped.getString(R.string.cancel_install))
    }
}

package unnamed

import android.content.Context
import android.telephony.TelephonyManager
import com.gardator.foundation.extension.nullIfBlank

class SimCard {
    /**
     * A missing service or a failed cast yields null instead of throwing. A blank ISO value also
     * becomes null before upper-casing.
     */
    companion object {
        /**
         * Obtains the current sim country code.
         *
         * @param context The context used to look up the telephony service.
         * @return The upper-cased sim country code, or null if it is not available.
         */
        fun getSimCountryCode(context: Context): String? =
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                ?.simCountryIso
                ?.nullIfBlank()
                ?.uppercase()
    }
}

/*
 * Reads an InputStream into a byte array, copying it in chunks of up to 8192 bytes.
 */
package com.ixmevel.android.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class Utils {
    /**
     * Reads the stream to its end and closes it.
     */
    static byte[] getBytesFromStream(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream; each pass writes just the bytes that read
            // filled.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}

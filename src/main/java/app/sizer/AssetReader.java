package app.sizer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's bundled assets as text.
 */
public class AssetReader {

    /**
     * Returns the named asset's whole text, decoded as UTF-8; a missing asset is an error of the
     * build, so it throws.
     */
    public static String readAsset(Context context, String name) {
        // The stream is closed even when a read throws.
        try (InputStream stream = context.getAssets().open(name)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                text.write(buffer, 0, read);
            }
            // The text is decoded once at the end, so a multi-byte UTF-8 character split across
            // two 8192-byte reads stays whole.
            return new String(text.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An unchecked exception, so callers need no catch.
            throw new IllegalStateException("Can't read asset " + name, e);
        }
    }
}

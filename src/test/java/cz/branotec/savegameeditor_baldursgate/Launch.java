/*
 * Starts MainActivity under Robolectric with native graphics, so the real view tree is laid out
 * and drawn instead of stubbed. It then renders that tree into a bitmap and writes it to disk as a
 * PNG. The storage directory and the permission grant must both be set before the activity is
 * built, because the activity reads them while it starts.
 */
package cz.branotec.savegameeditor_baldursgate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;

/**
 * The start, not a test: mvn test -Dtest=Launch -Dstorage=DIR [-Dgranted=true] starts MainActivity
 * as Android starts a launcher activity, with DIR as the external storage, and saves the screen as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws IOException {
        // The storage property is required: without it System.getProperty returns null and
        // Paths.get throws.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")));
        // Boolean.getBoolean is true only when the granted property is the text true, ignoring
        // case; a missing or other value leaves the permission ungranted.
        if (Boolean.getBoolean("granted")) {
            shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // setup() runs create, start and resume, so the decor view has its measured width and
        // height before the bitmap is sized from them.
        final View screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
                .setup().get().getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                                                  Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

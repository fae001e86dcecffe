/*
 * Shows a spinner while a worker thread copies each asset that ExtractionHelper.extractedFiles
 * names into the Soundfonts.getLocation folder, then reports the outcome as the activity result
 * and closes. onCreate starts the thread, and extract does the copying, turning any IOException
 * into false.
 */
package com.solroria.extract;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.solroria.util.Logger;
import com.solroria.util.Soundfonts;
import com.solroria.util.ui.ThreadingActivityImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import scala.runtime.BoxedUnit;

/**
 * Copies the soundfont assets to Soundfonts.getLocation on a worker thread; the result is
 * RESULT_OK, or RESULT_FIRST_USER when the copy failed.
 */
public class ExtractionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        // The copy runs off the UI thread, and setResult and finish are posted back to it with
        // runOnUiThread.
        ThreadingActivityImpl.startThread(() -> {
            final boolean extracted = extract();
            runOnUiThread(() -> {
                setResult(extracted ? RESULT_OK : RESULT_FIRST_USER);
                finish();
            });
            return BoxedUnit.UNIT;
        });
    }

    private boolean extract() {
        File location = Soundfonts.getLocation(this);
        // The mkdirs result is ignored; if the folder cannot be made, the first FileOutputStream
        // throws and extract returns false.
        location.mkdirs();
        try {
            for (String name : ExtractionHelper.extractedFiles(this)) {
                try (InputStream in = getAssets().open(name); OutputStream out = new FileOutputStream(new File(location, name))) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the asset, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            Logger.info("Extraction failed: " + e);
            return false;
        }
    }
}

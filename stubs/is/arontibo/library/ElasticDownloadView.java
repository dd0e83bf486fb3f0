/*
 * It shows each state as text, where the library animates.
 */
package is.arontibo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the animated download view: shows the download's state as text.
 */
public class ElasticDownloadView extends TextView {
    public ElasticDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startIntro() {
        setText("Downloading");
    }

    public void setProgress(int percent) {
        setText(percent + "%");
    }

    public void success() {
        setText("Download complete");
    }

    public void fail() {
        setText("Download failed");
    }
}

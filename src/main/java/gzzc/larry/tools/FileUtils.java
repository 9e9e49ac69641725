/*
 * Builds the cache path once, when the class loads, from the shared external storage root; nothing
 * here creates the folder.
 */
package gzzc.larry.tools;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /**
     * The app's cache folder on external storage, ending with a separator so a file name can follow.
     */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "larry" + File.separator + "cache" + File.separator;
}

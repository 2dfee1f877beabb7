/*
 * Checks that DataCleaner.checkCacheSize deletes oversized third-party cache directories and
 * leaves the rest. Each test first creates sized directories under the activity's cache, files and
 * external files roots, then runs the cleaner once and checks which directories still exist. The
 * first test covers a single directory over its own limit. The second test covers a total over the
 * limit, where only the largest directory should go.
 */
package bubbles.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bubbles.bounce.tools.DataCleaner;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Job 14: the third-party cache directories stay under their size limits. */
public class DataCleanerTest extends AppTest {
    /**
     * The product 1,048,576 fits in an int before it widens to long, so multiples such as 11 * MIB
     * come to 11,534,336 bytes.
     */
    private static final long MIB = 1024 * 1024;

    /**
     * Creates parent/name holding one data.bin of exactly the given length, set with setLength
     * instead of written byte by byte, and returns the directory so the test can check whether it
     * still exists.
     */
    private static File fill(File parent, String name, long bytes) throws IOException {
        File dir = new File(parent, name);
        // mkdirs returns false for a directory that is already there, so isDirectory lets a
        // leftover directory pass; the assertion fails only when neither holds.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, "data.bin"), "rw")) {
            file.setLength(bytes);
        }
        return dir;
    }

    @Test
    public void aDirectoryOverItsLimitIsRemoved() throws IOException {
        start();
        File big = fill(activity.getCacheDir(), "UnityAdsCache", 11 * MIB);
        // The 9 MiB directory sits under the files root rather than the cache root, so this test
        // also shows the cleaner looking outside getCacheDir.
        File small = fill(activity.getFilesDir(), "al", 9 * MIB);
        DataCleaner.getInstance().checkCacheSize();
        assertFalse(big.exists());
        assertTrue(small.exists());
    }

    @Test
    public void overTheTotalTheLargestGoFirst() throws IOException {
        start();
        File[] dirs = {
                fill(activity.getCacheDir(), "supersonicads", 9 * MIB),
                fill(activity.getCacheDir(), "UnityAdsCache", 8 * MIB),
                fill(activity.getFilesDir(), "al", 10 * MIB),
                fill(activity.getFilesDir(), "adc3", 7 * MIB),
                fill(activity.getExternalFilesDir(null), ".vungle", 9 * MIB)};
        // 43 MiB in all: removing the 10 MiB one brings the total to 33 MiB
        DataCleaner.getInstance().checkCacheSize();
        // Counting survivors as well as checking dirs[2] shows exactly one directory went, not
        // just that the 10 MiB one did.
        int kept = 0;
        for (File dir : dirs) {
            kept += dir.exists() ? 1 : 0;
        }
        assertFalse(dirs[2].exists());
        assertEquals(4, kept);
    }
}

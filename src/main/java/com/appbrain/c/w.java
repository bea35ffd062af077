package com.appbrain.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Loads and saves to files.
 */
public final class w {
    // Directory that holds the cache files.
    private File directory;
    /**
     * All loads, saves and removals are handed to this executor, so none of the public methods
     * block on disk I/O.
     */
    private ExecutorService executor;
    // Maximum total size of the cache in bytes.
    private int maxBytes;
    // Maximum number of files; 0 or less means no limit.
    private int maxFiles;
    // Writes left until the next cleanup pass.
    private int writesUntilCleanup;
    // Maximum age of an entry in days; 0 or less means no limit.
    private int maxAgeDays;

    public w(File directory, ExecutorService executor, int maxBytes, int maxFiles, int maxAgeDays) {
        this.directory = directory;
        this.executor = executor;
        this.maxBytes = maxBytes;
        this.maxFiles = maxFiles;
        this.maxAgeDays = maxAgeDays;
        this.writesUntilCleanup = 10;
    }

    /**
     * Return the maximum number of bytes this cache is allowed to hold.
     */
    public final int a() {
        return maxBytes;
    }

    /**
     * Return the full path to the file that this key is mapped to.
     */
    public final String a(Object key) {
        // The file name is the key's hashCode in decimal (a hashCode of -5 gives "-5"), so
        // different keys with equal hashes share one file. Load stores and compares the full key
        // to tell them apart.
        return new File(directory, key.hashCode() + "").getAbsolutePath();
    }

    /**
     * Loads the data in a background thread. When finished or if there's an
     * error, the callback will be called with the data.
     */
    public final void a(final Object key, final s callback) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    String filePath = w.this.a(key);
                    ObjectInputStream objectInputStream = new ObjectInputStream(
                            new FileInputStream(filePath));
                    try {
                        // The key is stored first so a file written for a different key with the
                        // same hash is treated as a miss.
                        if (!objectInputStream.readObject().equals(key)) {
                            // Not a cache hit.
                            callback.a(null);
                            return;
                        }

                        // Age check. The L suffix keeps maxAgeDays * 86400000 in long arithmetic; as
                        // an int it would overflow for 25 days or more (25 * 86400000 = 2160000000).
                        long time = objectInputStream.readLong();
                        // 86400000 ms is one day.
                        if (w.this.maxAgeDays > 0
                                && time < System.currentTimeMillis() - w.this.maxAgeDays
                                * 86400000L) {
                            // Out of date.
                            w.this.b(key);
                            // The removal is only queued, so the stale file may still exist when
                            // the callback runs.
                            callback.a(null);
                            return;
                        }
                        Object obj = objectInputStream.readObject();
                        // The callback runs on the executor thread, not the caller's.
                        callback.a(obj);
                    } finally {
                        // Also runs on the early returns above, so the stream is closed on a miss
                        // or an expired entry.
                        objectInputStream.close();
                    }
                } catch (Exception e) {
                    // This can easily happen (e.g., if the file doesn't exist).
                    callback.a(null);
                }
            }
        });
    }

    /**
     * Saves the data to a file in a background thread.
     */
    public final void a(final Object key, final Object data) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                ObjectOutputStream objectOutputStream = null;
                try {
                    String filePath = w.this.a(key);
                    objectOutputStream = new ObjectOutputStream(
                            new FileOutputStream(filePath));
                    // The write order (key, timestamp, data) must match the read order in load.
                    objectOutputStream.writeObject(key);
                    objectOutputStream.writeLong(System.currentTimeMillis());
                    objectOutputStream.writeObject(data);
                    objectOutputStream.close();
                } catch (Exception e) {
                    // This shouldn't happen, but can easily happen if the
                    // object to be written is not serializable. We can ignore
                    // it, once the file is closed.
                    try {
                        if (objectOutputStream != null) objectOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }

                // The counter counts failed writes as well as successful ones.
                w.this.writesUntilCleanup--;
                if (w.this.writesUntilCleanup <= 0) {
                    // We do a delete attempt every 10 writes.
                    w.this.writesUntilCleanup = 10;
                    File[] files = w.this.directory.listFiles();
                    if (files != null) {
                        long bytes = 0;
                        // lastModified is read once per file so the comparator sees fixed values
                        // while sorting, even if files change on disk meanwhile.
                        final Map<File, Long> fileTimes = new HashMap<File, Long>();
                        List<File> fileList = new ArrayList<File>(
                                Arrays.asList(files));
                        // Compute the total bytes in the cache.
                        for (int i = 0; i < fileList.size(); i++) {
                            File file = fileList.get(i);
                            bytes += file.length();
                            fileTimes.put(file, file.lastModified());
                        }
                        // The loop below deletes oldest files while the total exceeds maxBytes, or
                        // while maxFiles > 0 and more than maxFiles - 10 files remain. With
                        // maxFiles = 100 and 150 files, it deletes 60 and leaves 90.
                        int nextDeletePos = fileList.size();
                        // Sort files by timestamp ascending.
                        Collections.sort(fileList, new Comparator<File>() {
                            @Override
                            public int compare(File first, File second) {
                                return fileTimes.get(first).compareTo(fileTimes.get(second));
                            }
                        });
                        // Start deleting objects, the oldest first, until the
                        // cache is smaller than the max size.
                        for (int i = 0; i < nextDeletePos
                                && (bytes > w.this.maxBytes || ((w.this.maxFiles > 0) && (nextDeletePos
                                        - i > w.this.maxFiles - 10))); ++i) {
                            // The size is subtracted even if the delete fails.
                            bytes -= fileList.get(i).length();
                            fileList.get(i).delete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes an element from the cache. Note that to be efficient, this does
     * not block, so it cannot be guaranteed that when remove returns, load
     * won't return the element.
     */
    public final void b(final Object key) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    String filePath = w.this.a(key);
                    // A missing file makes delete return false rather than throw.
                    new File(filePath).delete();
                } catch (Exception e) {
                    // Ignore
                }
            }
        });
    }
}

/*
 * Tests the disk cache w on a temporary folder with a single-thread executor, so every save, load,
 * delete and clean-up runs in order on one background thread. The tests wait for that thread with
 * drain, and load also checks that the callback runs off the caller's thread. Each entry lives in
 * a file named by the decimal hashCode of its key. The file holds the key, a long timestamp in
 * milliseconds and the value. The first test covers hash clashes, removal and expiry. The second
 * covers how clean-up trims files by total size or by count, oldest modification time first.
 */
package com.appbrain.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class DiskCacheTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * One worker thread runs queued tasks in submission order, which drain relies on.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	@After
	public void stop() {
		executor.shutdownNow();
	}

	private void drain() throws Exception {
		// Waiting on an empty task returns only after every task queued before it has run.
		executor.submit(() -> { }).get();
	}

	private Object load(w cache, Object key) throws Exception {
		// The placeholder tells a callback that never ran apart from one that passed null.
		AtomicReference<Object> loaded = new AtomicReference<Object>("not called");
		AtomicReference<Thread> thread = new AtomicReference<Thread>();
		cache.a(key, (s) obj -> {
			loaded.set(obj);
			thread.set(Thread.currentThread());
		});
		drain();
		// The callback must come from the executor thread, not the test thread.
		assertNotSame(Thread.currentThread(), thread.get());
		return loaded.get();
	}

	@Test
	public void savedObjectsLoadBackUnlessOtherKeyExpiredOrRemoved() throws Exception {
		w cache = new w(folder.getRoot(), executor, 1 << 20, 0, 1);
		cache.a((Object) "Aa", (Object) "first");
		assertEquals("first", load(cache, "Aa"));
		// "BB" has the hash of "Aa", so it names the same file.
		assertEquals("Aa".hashCode(), "BB".hashCode());
		assertNull(load(cache, "BB"));
		cache.b("Aa");
		assertNull(load(cache, "Aa"));
		// Builds an entry file by hand in the cache's format, stamped two days back, so this cache
		// treats it as expired.
		try (ObjectOutputStream old = new ObjectOutputStream(new FileOutputStream(cache.a((Object) "old")))) {
			old.writeObject("old");
			old.writeLong(System.currentTimeMillis() - 2 * 86400000L);
			old.writeObject("stale");
		}
		assertNull(load(cache, "old"));
		// The expired read queues the file's deletion; the drain lets it finish before the check.
		drain();
		assertFalse(new File(cache.a((Object) "old")).exists());
	}

	private String[] tenWritesLeave(w cache) throws Exception {
		for (int i = 0; i < 10; i++) {
			cache.a((Object) ("key" + i), (Object) "value");
			drain();
			// Files get modification times one second apart, key0 oldest, so clean-up order does
			// not depend on the file system's timestamp resolution.
			new File(cache.a((Object) ("key" + i))).setLastModified(1000000000000L + i * 1000L);
		}
		drain();
		String[] left = folder.getRoot().list();
		Arrays.sort(left);
		return left;
	}

	@Test
	public void cleanUpDeletesOldestFilesPastSizeOrCount() throws Exception {
		// A probe cache with no size limit gives the byte size of one "key0"/"value" entry.
		w probe = new w(folder.getRoot(), executor, Integer.MAX_VALUE, 0, 0);
		probe.a((Object) "key0", (Object) "value");
		drain();
		long size = new File(probe.a((Object) "key0")).length();
		folder.delete();
		folder.create();
		// With room for three entries, only the three newest files, key7 to key9, remain.
		String[] bySize = tenWritesLeave(new w(folder.getRoot(), executor, (int) (3 * size), 0, 0));
		assertArrayEquals(new String[] {"" + "key7".hashCode(), "" + "key8".hashCode(), "" + "key9".hashCode()}, bySize);
		folder.delete();
		folder.create();
		// With a count argument of 12 and no size limit, only the two newest files remain.
		String[] byCount = tenWritesLeave(new w(folder.getRoot(), executor, Integer.MAX_VALUE, 12, 0));
		assertArrayEquals(new String[] {"" + "key8".hashCode(), "" + "key9".hashCode()}, byCount);
	}
}

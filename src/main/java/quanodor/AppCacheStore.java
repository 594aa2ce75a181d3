/*
 * Keeps small key/value settings and a persistent generated identifier in files under an
 * app-specific directory, with SharedPreferences as a read fallback for several values. One
 * instance, created when the class loads, lazily builds a WatchedProperties store and a
 * UniqueIdFile, and most static accessors go through it. WatchedProperties holds an in-memory map
 * guarded by one lock and loads it on a background thread. Readers block until that load finishes.
 * Changes are written back after a short debounce, and the map is reloaded when the file changes
 * on disk. UniqueIdFile returns the id stored in its file, or creates and writes one under a file
 * lock so that concurrent processes settle on the same value.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

/**
 * All public entry points are static and delegate to the single s_instance, so callers never
 * construct this class.
 */
public class AppCacheStore {
	/**
	 * Key names are computed once, at class initialisation, and are shared by every caller that
	 * reads or writes these entries.
	 */
	public static final String listKey = StringDecryptor.decrypt("");
	public static final String tokenKey = StringDecryptor.decrypt("");
	public static final String deviceKey = StringDecryptor.decrypt("");
	public static final String idKey = StringDecryptor.decrypt("");
	public static final String recentKey = StringDecryptor.decrypt("");
	public static final String userKey = StringDecryptor.decrypt("");
	public static final String flagKey = StringDecryptor.decrypt("");
	public static final String sessionKey = StringDecryptor.decrypt("");
	public static final String timeKey = StringDecryptor.decrypt("");

	/**
	 * Created eagerly when the class is initialised, so the constructor's warm-up thread starts on
	 * first use of any static member.
	 */
	private static volatile AppCacheStore s_instance = new AppCacheStore();

	/**
	 * Each of these three fields is filled lazily by its getter under double-checked locking,
	 * which is why they are volatile.
	 */
	private volatile File cacheDir;
	private volatile WatchedProperties propertyStore;
	private volatile UniqueIdFile idStore;

	/**
	 * Builds both stores and runs the legacy migration on a background thread. A later caller
	 * finds them already built, or blocks in awaitLoaded until the first file load completes.
	 */
	private AppCacheStore() {
		new Thread() {
			public void run() {
				Process.setThreadPriority(-2); // THREAD_PRIORITY_FOREGROUND
				getPropertyStore();
				getIdStore();
				(new LegacyPrefsMigrator()).migrate();
			}
		}.start();
	}

	public static String getString(String key, String dftVal) {
		return s_instance.getPropertyStore().getValue(key, dftVal);
	}

	public static boolean hasKey(String key) {
		return s_instance.getPropertyStore().hasValue(key);
	}

	/**
	 * Narrows the long result, so values outside int range wrap: a stored 4294967297 comes back as
	 * 1.
	 */
	public static int getInt(String key, long dftVal) {
		// 兼容 int 和 long
		return (int) getLong(key, dftVal);
	}

	/**
	 * A missing key yields "", which fails to parse, so both absent and malformed values (for
	 * example "12a") return dftVal.
	 */
	public static long getLong(String key, long dftVal) {
		String s = s_instance.getPropertyStore().getValue(key, "");
		long v = dftVal;
		try {
			v = Long.parseLong(s);
		} catch (Exception e) {
		}
		return v;
	}

	/**
	 * Numbers are stored as their decimal text and read back through getLong.
	 */
	public static void putLong(String key, long val) {
		putString(key, "" + val);
	}

	public static void putString(String key, String val) {
		s_instance.getPropertyStore().putValue(key, val);
	}

	/**
	 * The body is empty, but calling any static method initialises the class, which creates
	 * s_instance and starts the warm-up thread early.
	 */
	static void warmUp() {
		// do nothing
	}

	/**
	 * An empty src makes the id store generate a random id if none is on disk yet. A non-empty src
	 * is written only when the file is still empty.
	 */
	static String getStoredId(String src) {
		return s_instance.getIdStore().getOrCreateId(src);
	}

	public static List<String> loadList() {
		List<String> channelList = ChannelReader.getChannelList(AppUtils.getContext());

		return channelList;
	}

	/**
	 * Saves only once: nothing is written if the list is null or empty, or if the key already
	 * exists. Entries are joined with a separator.
	 */
	static void saveList(List<String> list) {
		if (list == null || list.isEmpty() || hasKey(StringDecryptor.decrypt(""))) return;

		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String s : list) {
			if (first) first = false;
			else sb.append(StringDecryptor.decrypt(""));
			sb.append(s);
		}
		putString(StringDecryptor.decrypt(""), sb.toString());
	}

	/**
	 * Empty tokens are ignored, so an existing token can't be cleared through this method.
	 */
	public final static void saveToken(String token) {
		if (TextUtils.isEmpty(token)) {
			return;
		}
		putString(StringDecryptor.decrypt(""), token);
		return;
	}

	/**
	 * Reads the property store first and falls back to a SharedPreferences file only when that
	 * value is empty.
	 */
	public final static String getToken() {
		String s = getString(StringDecryptor.decrypt(""), "");
		if (TextUtils.isEmpty(s)) {
            s = AppUtils.getContext().getSharedPreferences(StringDecryptor.decrypt(""),
                    Context.MODE_PRIVATE).getString(StringDecryptor.decrypt(""), "");
		}
		return s;
	}

	/**
	 * Falls back in turn to the property store, then SharedPreferences, then the file-backed
	 * generated id. This always yields a non-empty id once the id file can be read or written.
	 */
	public static String getDeviceId() {
		String s = getString(StringDecryptor.decrypt(""), "");
		if (TextUtils.isEmpty(s)) {
			SharedPreferences sp = AppUtils.getContext().getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
			s = sp.getString(StringDecryptor.decrypt(""), "");
			if (TextUtils.isEmpty(s)) s = getStoredId("");
		}
		return s;
	}

	public static void saveDeviceId(String s) {
		if (!TextUtils.isEmpty(s)) {
			putString(StringDecryptor.decrypt(""), s);
		}
	}

	public static void saveSessionId(String s) {
		if (!TextUtils.isEmpty(s)) {
			putString(StringDecryptor.decrypt(""), s);
		}
	}

	/**
	 * Uses the same three-step fallback as getDeviceId, ending in the shared generated id.
	 */
	public static String getSessionId() {
		String s = getString(StringDecryptor.decrypt(""), "");
		if (TextUtils.isEmpty(s)) {
            SharedPreferences sp = AppUtils.getContext()
                    .getSharedPreferences(StringDecryptor.decrypt(""),
                            Context.MODE_PRIVATE);
            s = sp.getString(StringDecryptor.decrypt(""), "");
			if (TextUtils.isEmpty(s)) s = getStoredId("");
		}
		return s;
	}

	/**
	 * Tries the property store, then two SharedPreferences files in order, and finally the channel
	 * id from ChannelReader.
	 */
	public static String getUniqueId() {
		String s = getString(StringDecryptor.decrypt(""), "");
		if (TextUtils.isEmpty(s)) {
			Context context = AppUtils.getContext();
			SharedPreferences sp = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
			s = sp.getString(StringDecryptor.decrypt(""), "");
			if (TextUtils.isEmpty(s)) {
				sp = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
				s = sp.getString(StringDecryptor.decrypt(""), "");
			}
			if (TextUtils.isEmpty(s)) {
				s = ChannelReader.getChannelId(AppUtils.getContext());
			}
		}
		return s;
	}

	public static synchronized void setUniqueId(String s) {
		if (!TextUtils.isEmpty(s)) {
			putString(StringDecryptor.decrypt(""), s);
		}
	}

	/**
	 * Same lookup as getToken. Returns true when either source holds a non-empty token.
	 */
	public static boolean hasStoredToken() {
		String s = getString(StringDecryptor.decrypt(""), "");
		if (TextUtils.isEmpty(s)) {
            s = AppUtils.getContext().getSharedPreferences(StringDecryptor.decrypt(""),
                    Context.MODE_PRIVATE).getString(StringDecryptor.decrypt(""), "");
		}
		return !TextUtils.isEmpty(s);
	}

	/**
	 * The exact negation of hasStoredToken.
	 */
	public static boolean isTokenEmpty() {
		String s = getString(StringDecryptor.decrypt(""), "");
		if (TextUtils.isEmpty(s)) {
            s = AppUtils.getContext().getSharedPreferences(StringDecryptor.decrypt(""),
                    Context.MODE_PRIVATE).getString(StringDecryptor.decrypt(""), "");
		}
		return TextUtils.isEmpty(s);
	}

	/**
	 * Keeps a separator-joined list of at most five distinct items. Returns false for an empty
	 * item or one already present, and true after storing.
	 */
	public static boolean addRecent(String item) {
		if (TextUtils.isEmpty(item)) return false;

		String items = getString(recentKey, null);
		if (!TextUtils.isEmpty(items)) {
			String[] par = items.split(StringDecryptor.decrypt(""));
			for (String s : par) {
				if (TextUtils.equals(item, s)) return false;
			}

			// Trims to five entries by keeping the oldest item and the newest three. With seven
			// stored items, the copy starts at index 7 - 5 + 2 = 4, giving par[0], par[4], par[5],
			// par[6] and the new item.
			if (par.length >= 5) {
				// keep the first item, the last three and the new one
				String[] newpar = new String[5];
				newpar[0] = par[0];
				newpar[4] = item;
				System.arraycopy(par, par.length - 5 + 2, newpar, 1, 3);

				StringBuilder sb = new StringBuilder();
				for (String s : newpar) {
					if (sb.length() > 0) sb.append(StringDecryptor.decrypt(""));
					sb.append(s);
				}
				items = sb.toString();
			} else {
				items += StringDecryptor.decrypt("") + item;
			}
		} else {
			items = item;
		}

		putString(recentKey, items);
		return true;
	}

	/**
	 * Returns null rather than an empty array when nothing is stored.
	 */
	public static String[] getRecentItems() {
		String items = getString(recentKey, null);
		if (TextUtils.isEmpty(items)) return null;
		return items.split(StringDecryptor.decrypt(""));
	}

	/**
	 * Returns the first stored entry. addRecent always keeps that entry when trimming, so this is
	 * the oldest item, not the newest.
	 */
	public static String getLatestRecent() {
		String[] s = getRecentItems();
		if (s != null && s.length > 0) {
			return s[0];
		}
		return null;
	}

	/**
	 * Checks key presence only, in the property store and then in SharedPreferences, so an entry
	 * with an empty value still counts.
	 */
	public static boolean isCacheAvailable() {
		boolean exists = hasKey(StringDecryptor.decrypt(""));
		if (!exists) {
            SharedPreferences sp = AppUtils.getContext()
                    .getSharedPreferences(StringDecryptor.decrypt(""),
                            Context.MODE_PRIVATE);
            exists = sp.contains(StringDecryptor.decrypt(""));
		}
		return exists;
	}

	/**
	 * Writes three separate entries. Each put restarts the save debounce, so they normally reach
	 * disk in one write.
	 */
	public static void saveSession(String token, long time, long expireTime) {
		putString(StringDecryptor.decrypt(""), token);
		putLong(StringDecryptor.decrypt(""), time);
		putLong(StringDecryptor.decrypt(""), expireTime);
	}

	public static CacheInfo getSession() {
		return readSession(true);
	}

	/**
	 * The checkOld argument is not read. Missing numeric parts come back as 0.
	 */
	public static CacheInfo readSession(boolean checkOld) {
		String sessionToken = null;
		long start = 0L;
		long expire = 0L;

		String s = getString(StringDecryptor.decrypt(""), "");
		sessionToken = s;
		start = getLong(StringDecryptor.decrypt(""), 0L);
		expire = getLong(StringDecryptor.decrypt(""), 0L);

		CacheInfo ci = new CacheInfo(sessionToken, start, expire);
		return ci;
	}

	/**
	 * A stored 0 is treated as unset and triggers the SharedPreferences lookup.
	 */
	public static long getTimestamp() {
		long time = getLong(StringDecryptor.decrypt(""), 0L);
		if (time == 0L) {
            SharedPreferences sp = AppUtils.getContext().getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
            time = sp.getLong(StringDecryptor.decrypt(""), 0L);
		}
		return time;
	}

	/**
	 * When no expiry is stored but a token exists, the result comes from AppInfo3.getTotalSpace().
	 */
	public static long getExpiry() {
		long time = getLong(StringDecryptor.decrypt(""), 0L);

		if (time == 0L && hasStoredToken()) {
			time = AppInfo3.getTotalSpace();
		}

		return time;
	}

	/**
	 * Non-positive times are ignored.
	 */
	public static void saveTimestamp(long time) {
		if (time > 0L) {
			putLong(StringDecryptor.decrypt(""), time);
		}
	}

	public static long getStoredTimestamp() {
		long t = getLong(StringDecryptor.decrypt(""), 0L);
		return t;
	}

	/**
	 * The directory name is the decimal CRC32 of the package name plus a suffix, so it stays
	 * stable across runs.
	 */
	private final File getCacheDir() {
		if (cacheDir == null) {
			synchronized (this) {
				if (cacheDir == null) {
					String tag = AppUtils.getContext().getPackageName() + StringDecryptor.decrypt("");
					CRC32 crc = new CRC32();
					byte[] tmpbuf = tag.getBytes();
					crc.update(tmpbuf, 0, tmpbuf.length);
					long chksum = crc.getValue();

					File parent = AppInfo3.getFilesDirectory(false);
					File tmpDir = new File(parent, "" + chksum);
					if (!tmpDir.exists()) tmpDir.mkdirs();

					// If the path exists as a file, or could not be created as a directory, it is
					// deleted and a fixed fallback name is used instead.
					if (!tmpDir.isDirectory()) {
						tmpDir.delete();
						tmpDir = new File(parent, StringDecryptor.decrypt(""));
						tmpDir.mkdirs();
					}

					cacheDir = tmpDir;
				}
			}
		}
		return cacheDir;
	}

	/**
	 * Recreates the directory if it has vanished since it was cached, and creates an empty file
	 * before the observer is attached so there is a file to watch and read.
	 */
	private final WatchedProperties getPropertyStore() {
		if (propertyStore == null) {
			synchronized (this) {
				if (propertyStore == null) {
					File tmpDir = getCacheDir();
					if (!tmpDir.isDirectory()) tmpDir.mkdirs();

					String tag = AppUtils.getContext().getPackageName() + StringDecryptor.decrypt("");
					CRC32 crc = new CRC32();
					byte[] tmpbuf = tag.getBytes();
					crc.update(tmpbuf, 0, tmpbuf.length);
					long chksum = crc.getValue();

					// The file name is another CRC32 of the package name with a suffix, computed
					// the same way as the directory name.
					File tmpFile = new File(tmpDir, "" + chksum);
					if (!tmpFile.exists()) {
						try {
							tmpFile.createNewFile();
						} catch (IOException e) {
						}
					}
					propertyStore = new WatchedProperties(tmpFile);
				}
			}
		}
		return propertyStore;
	}

	/**
	 * Unlike the property file, the id file is not created here. UniqueIdFile writes it on first
	 * use.
	 */
	private final UniqueIdFile getIdStore() {
		if (idStore == null) {
			synchronized (this) {
				if (idStore == null) {
					File tmpDir = getCacheDir();
					if (!tmpDir.isDirectory()) tmpDir.mkdirs();

					String tag = AppUtils.getContext().getPackageName() + StringDecryptor.decrypt("");
					CRC32 crc = new CRC32();
					byte[] tmpbuf = tag.getBytes();
					crc.update(tmpbuf, 0, tmpbuf.length);
					long chksum = crc.getValue();

					File tmpFile = new File(tmpDir, "" + chksum);
					idStore = new UniqueIdFile(tmpFile);
				}
			}
		}
		return idStore;
	}

	/**
	 * An immutable snapshot of the session token with its start and end times as read from the
	 * store.
	 */
	public static class CacheInfo {
		public final String token;
		public final long start;
		public final long end;

		public CacheInfo(String sessionToken, long start, long expire) {
			this.token = sessionToken;
			this.start = start;
			this.end = expire;
		}
	}

	/**
	 * Watches its own backing file, so external rewrites trigger a reload, while writes made here
	 * pause the watch.
	 */
	private static class WatchedProperties extends FileObserver {

		private final File file;
		private Map<String, String> values;
		/**
		 * For each key, the values it held before changes made since the last save. saveToFile
		 * uses this to decide whether anything really changed.
		 */
		private Map<String, Set<String>> history;

		private final Handler handler;
		private final Object lock = new Object();
		private final String separator = StringDecryptor.decrypt("");
		/**
		 * False while a load is pending. Guarded by lock, and readers wait on lock until it turns
		 * true.
		 */
		private boolean loaded = false;

		public WatchedProperties(File file) {
			super(file.getAbsolutePath(), FileObserver.CREATE | FileObserver.MODIFY | FileObserver.ATTRIB | FileObserver.MOVED_TO);

			this.file = file;
			this.values = new HashMap<String, String>(10);
			this.history = new HashMap<String, Set<String>>(10);

			// Message 100 runs a save and 101 runs a reload. Both are queued with delays, so
			// repeated triggers collapse into one.
			handler = new Handler(getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 100:
							saveAsync();
							break;

						case 101:
							reloadAsync();
							break;

						default:
							break;
					}
				}
			};

			// The first load starts before watching begins, and readers block until it completes.
			reloadAsync();
			startWatching();
		}

		/**
		 * If either class lookup fails, waits 200 ms before going on. Uses the main looper, or a
		 * new HandlerThread's looper if that lookup throws.
		 */
		private Looper getLooper() {
			try {
				Class.forName(StringDecryptor.decrypt(""));
				Class.forName(StringDecryptor.decrypt(""));
			} catch (Throwable e) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
				}
			}

			Looper nl = null;
			try {
				nl = Looper.getMainLooper();
			} catch (Throwable e) {
				HandlerThread ht = new HandlerThread(StringDecryptor.decrypt(""));
				ht.start();
				nl = ht.getLooper();
			}
			return nl;
		}

		/**
		 * Masks off flag bits above ALL_EVENTS before comparing, so an event that carries extra
		 * flags is still recognised.
		 */
		@Override
		public void onEvent(int fileEvent, String path) {
			fileEvent &= FileObserver.ALL_EVENTS;
			if (fileEvent == FileObserver.MODIFY || fileEvent == FileObserver.ATTRIB
					|| fileEvent == FileObserver.MOVED_TO || fileEvent == FileObserver.CREATE) {
				// Adds 2000 to 3000 ms of delay. For example, if the current time modulo 1001 is
				// 499, the reload waits 2499 ms.
				long delay = 2000L + System.currentTimeMillis() % 1001L;
				handler.removeMessages(101);
				handler.sendEmptyMessageDelayed(101, delay);
			}
		}

		/**
		 * Blocks until the latest load finishes, so a reader never sees the map while a reload is
		 * pending.
		 */
		public String getValue(String key, String dftVal) {
			awaitLoaded();
			String v = null;
			synchronized (lock) {
				v = values.get(key);
			}
			return v != null ? v : dftVal;
		}

		public boolean hasValue(String key) {
			awaitLoaded();
			boolean exists = false;
			synchronized (lock) {
				exists = values.containsKey(key);
			}
			return exists;
		}

		/**
		 * Does not wait for loading. The old value, or a placeholder for a new key, is recorded in
		 * history so that saveToFile can tell a real change from rewriting the same value.
		 */
		public void putValue(String key, String val) {
			synchronized (lock) {
				Set<String> hist = history.get(key);
				if (hist == null) {
					hist = new HashSet<String>(4);
					history.put(key, hist);
				}

				String old = values.remove(key);
				hist.add(old != null ? old : StringDecryptor.decrypt(""));
				values.put(key, val);
			}
			// Debounces writes: any put within 1500 ms of the last one pushes the save back, so
			// bursts of puts give one write.
			handler.removeMessages(100);
			handler.sendEmptyMessageDelayed(100, 1500);
		}

		/**
		 * Clears loaded before starting the thread, so getValue and hasValue block from this point
		 * until loadFromFile finishes.
		 */
		private final void reloadAsync() {
			synchronized (lock) {
				loaded = false;
			}

			new Thread(StringDecryptor.decrypt("")) {
				@Override
				public void run() {
					loadFromFile();
				}
			}.start();
		}

		private final void saveAsync() {
			new Thread(StringDecryptor.decrypt("")) {
				@Override
				public void run() {
					saveToFile();
				}
			}.start();
		}

		/**
		 * Interrupts are swallowed, so a waiting thread keeps waiting until loaded turns true.
		 */
		private final void awaitLoaded() {
			synchronized (lock) {
				while (!loaded) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}

		/**
		 * Parses one entry per line, split at the first separator. Values therefore can't contain
		 * line breaks, because the writer ends each entry with '\n'.
		 */
		private final void loadFromFile() {
			final int sepLen = separator.length();

			Map<String, String> tmpvalues = new HashMap<String, String>(10);
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				String line = null;
				while ((line = reader.readLine()) != null) {
					int sepIndex = line.indexOf(separator);
					if (sepIndex < 0) continue;

					String key = line.substring(0, sepIndex);
					String val = line.substring(sepIndex + sepLen, line.length());
					tmpvalues.put(key, val);
				}
			} catch (Exception e) {
				// Any read error drops everything parsed so far, so a partial read never replaces
				// the map.
				tmpvalues.clear();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
					}
					reader = null;
				}
			}

			// An empty or unreadable file leaves the current in-memory values as they are. loaded
			// is still set, so waiting readers are released either way.
			if (tmpvalues.size() > 0) {
				synchronized (lock) {
					this.values.clear();
					this.values = tmpvalues;
				}
			}

			synchronized (lock) {
				loaded = true;
				lock.notifyAll();
			}
		}

		/**
		 * Copies the values and history under the lock, then writes the whole map only if at least
		 * one key changed. If a key went from "a" to "b", history holds {"a"}, which remains
		 * non-empty after removing "b", so the file is written.
		 */
		private final void saveToFile() {
			Map<String, String> tmpvalues = null;
			Map<String, Set<String>> tmphis = null;

			synchronized (lock) {
				tmpvalues = new HashMap<String, String>(this.values);
				tmphis = new HashMap<String, Set<String>>(this.history);
				// History is cleared even when no write follows, so a key set back to its earlier
				// value doesn't force a write later.
				this.history.clear();
			}

			StringBuilder sb = new StringBuilder(2048);
			boolean hasModify = false;
			for (Map.Entry<String, String> item : tmpvalues.entrySet()) {
				String key = item.getKey();
				String val = item.getValue();
				// the file is rewritten only if a key now holds a value other than the ones it replaced
				Set<String> his = tmphis.get(key);
				if (his != null && his.size() > 0) {
					his.remove(val);
					if (his.size() > 0) {
						hasModify = true;
						his.clear();
					}
				}
				sb.append(key).append(separator);
				sb.append(val).append('\n');
			}
			if (!hasModify) return;

			// Pauses the observer so that this write and the rename don't trigger a reload of the
			// data just saved.
			stopWatching();

			boolean succ = false;
			// Writes to a sibling temporary file first, so a failed write leaves the existing file
			// untouched.
			File tmpFile = new File(file.getAbsoluteFile() + StringDecryptor.decrypt(""));
			BufferedOutputStream os = null;
			try {
				os = new BufferedOutputStream(new FileOutputStream(tmpFile));
				byte[] buffer = sb.toString().getBytes();
				os.write(buffer);
				os.flush();
				os.close();
				os = null;
				succ = true;

			} catch (Exception e) {
				succ = false;
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
					}
					os = null;
				}
			}

			tmpvalues.clear();

			// On success the old file is deleted and the temporary file renamed over it. On
			// failure only the temporary file is removed.
			if (succ) {
				if (tmpFile.exists()) {
					file.delete();
					tmpFile.renameTo(file);
				}

			} else {
				tmpFile.delete();
			}

			startWatching();
		}
	}

	/**
	 * Stores one id as the first line of its file. The id is cached in memory after the first
	 * successful read or creation.
	 */
	private static class UniqueIdFile {
		private final File file;
		private String cachedId = "";

		public UniqueIdFile(File file) {
			this.file = file;
		}

		private String readFirstLine() {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				String line = reader.readLine();
				return line;
			} catch (Exception e) {
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
					}
					reader = null;
				}
			}
			return "";
		}

		private void writeContent(String content) {
			BufferedOutputStream os = null;
			try {
				os = new BufferedOutputStream(new FileOutputStream(file));
				os.write(content.getBytes());
				os.flush();
			} catch (Exception e) {
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
					}
					os = null;
				}
			}
		}

		/**
		 * Builds an id from a random part, part of a free-space reading, the current time and a
		 * package-name CRC32 (all in base 36), then pads or cuts it to 32 characters.
		 */
		private String generateId() {
			StringBuilder sb = new StringBuilder(128);

			SecureRandom random = new SecureRandom();
			// Six random bytes form a value of at most 48 bits. In base 36 that is at most 10
			// characters, which is the limit applied below.
			byte[] tmp = new byte[6];
			random.nextBytes(tmp);
			long view = 0L;
			for (int i = 0; i < tmp.length; i++) {
				view <<= (byte) 8;
				view |= (tmp[i] & 0xFF);
			}
			String part = Long.toString(view, 36);
			part += StringDecryptor.decrypt("");
			sb.append(part.substring(0, Math.min(10, part.length())));
			sb.append(StringDecryptor.decrypt(""));

			// Keeps at most the last three characters of the base-36 free-space value after the
			// prefix is added.
			long ups = AppInfo3.getFreeSpace();
			String ust = Long.toString(ups, 36);
			ust = StringDecryptor.decrypt("") + ust;
			int start = ust.length() - 3;
			sb.append(ust.substring(Math.max(0, start)));

			long ts = System.currentTimeMillis();
			sb.append(Long.toString(ts, 36));

			String tag = AppUtils.getContext().getPackageName();
			if (TextUtils.isEmpty(tag)) tag = StringDecryptor.decrypt("");
			// A CRC32 value fits in 32 bits, so it adds at most seven base-36 characters.
			CRC32 crc = new CRC32();
			byte[] tmpbuf = tag.getBytes();
			crc.update(tmpbuf, 0, tmpbuf.length);
			long chksum = crc.getValue();
			view = chksum;
			sb.append(Long.toString(view, 36));

			int length = sb.length();
			final int rlen = 32;

			// pad or cut the id to exactly 32 characters
			if (length < rlen) {
				// Pads from the end of a prefixed decimal timestamp: if the id is 28 characters
				// long, start is the string length minus 4, so the last four characters are
				// appended.
				ust = StringDecryptor.decrypt("") + ts;
				start = ust.length() - (rlen - length);
				sb.append(ust.substring(Math.max(0, start)));

			} else if (length > rlen) {
				sb.delete(rlen, length);
			}

			return sb.toString();
		}

		/**
		 * The first read happens outside the lock. Only when the file is empty does the method
		 * synchronise, generate or take src, and write it.
		 */
		public String getOrCreateId(String src) {
			if (TextUtils.isEmpty(cachedId)) {
				cachedId = readFirstLine();
				if (TextUtils.isEmpty(cachedId)) {
					synchronized (this) {
						if (TextUtils.isEmpty(cachedId)) {
							if (TextUtils.isEmpty(src)) {
								src = generateId();
							}

							FileLock lock = null;
							RandomAccessFile raf = null;
							try {
								// Locks a separate sibling file, which lets another process using
								// the same store wait for this one instead of writing a different
								// id at the same time.
								File lockFile = new File(file.getAbsolutePath() + StringDecryptor.decrypt(""));
								raf = new RandomAccessFile(lockFile, StringDecryptor.decrypt(""));
								FileChannel fc = raf.getChannel();
								lock = fc.lock();

								// Re-reads under the lock: if another process wrote an id
								// meanwhile, that id wins and src is discarded.
								String tmp = readFirstLine();
								if (!TextUtils.isEmpty(tmp)) {
									src = tmp;
								} else {
									writeContent(src);
								}

							} catch (Exception e) {
								// If locking fails, the same read-or-write step runs without the
								// lock, so an id is still produced.
								String tmp = readFirstLine();
								if (!TextUtils.isEmpty(tmp)) {
									src = tmp;
								} else {
									writeContent(src);
								}

							} finally {
								if (lock != null) {
									try {
										lock.release();
									} catch (Exception e) {
									}
									lock = null;
								}

								if (raf != null) {
									try {
										raf.close();
									} catch (Exception e) {
									}
									raf = null;
								}
							}
							// Caches whichever id was read or written. If writing failed silently,
							// the in-memory id is still returned for this process.
							cachedId = src;
						}
					}
				}
			}
			return cachedId;
		}
	}
}

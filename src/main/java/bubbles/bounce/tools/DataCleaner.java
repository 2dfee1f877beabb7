/*
 * Keeps a fixed list of directories under a size budget. checkCacheSize measures each listed
 * directory, resolving a relative name under both the internal and the external files or cache
 * root, and sums the two. Any directory over 10 MB is deleted at once; if the rest still total
 * more than 40 MB, they are deleted largest first until the total fits. All storage roots come
 * from BubbleShooterOriginal._activity, and exceptions are swallowed, so a failure just leaves the
 * data in place. getInstance creates one shared instance lazily.
 */
package bubbles.bounce.tools;

import bubbles.bounce.main.BubbleShooterOriginal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class DataCleaner {
	private static DataCleaner m_instance;

	/**
	 * Despite the MB suffix, both limits hold bytes: 10,485,760 here and 41,943,040 below.
	 */
	private static final int SINGLE_MAX_SIZE_MB = 10 * 1024 * 1024;// in bytes
	private static final int TOTAL_MAX_SIZE_MB = 40 * 1024 * 1024;// in bytes
	private ArrayList<CacheDirectory> m_cache_dirs;

	public DataCleaner() {
		initDirs();
	}

	/**
	 * Plain int constants stand in for an enum and are stored in CacheDirectory.m_type to pick the
	 * root the name is resolved against.
	 */
	public static class EDirectoryType {
		public static final int CACHE = 1;
		public static final int FILES = 2;
	}

	/**
	 * m_size is filled by checkCacheSize for sorting. It stays 0 for a directory that was deleted
	 * for being over the single limit.
	 */
	public class CacheDirectory {
		public String m_name;
		public double m_size;
		public int m_type;

		public CacheDirectory(String name, double size, int type) {
			m_size = size;
			m_name = name;
			m_type = type;
		}

		public CacheDirectory(String name, int type) {
			m_size = 0d;
			m_name = name;
			m_type = type;
		}
	}

	/**
	 * A path that is itself a directory is measured directly; otherwise the name is resolved under
	 * the internal and external roots for its type and both sizes are added. If a root is
	 * unavailable, the exception is swallowed and the bytes counted so far are returned.
	 */
	private double getDirectorySize(String path, int dirType) {
		double bytes = 0;
		try {
			File directory = new File(path);
			if (directory.isDirectory()) {
				bytes += getDirectorySizeRecursive(directory);
			} else if (dirType == EDirectoryType.FILES) {
				File f1 = new File(BubbleShooterOriginal._activity.getFilesDir().getAbsolutePath(), path);
				if (f1.isDirectory()) // Internal files
					bytes += getDirectorySizeRecursive(f1);
				File f2 = new File(BubbleShooterOriginal._activity.getExternalFilesDir(null).getAbsolutePath(), path);
				if (f2.isDirectory()) // External files
					bytes += getDirectorySizeRecursive(f2);
			} else if (dirType == EDirectoryType.CACHE) {
				File f1 = new File(BubbleShooterOriginal._activity.getCacheDir().getAbsolutePath(), path);
				if (f1.isDirectory()) // Internal cache
					bytes += getDirectorySizeRecursive(f1);
				File f2 = new File(BubbleShooterOriginal._activity.getExternalCacheDir().getAbsolutePath(), path);
				if (f2.isDirectory()) // External cache
					bytes += getDirectorySizeRecursive(f2);
			}
		} catch (Exception e) {

		}
		return bytes;
	}

	/**
	 * Adds up file lengths through all subdirectories. A null listFiles result counts as 0 bytes.
	 */
	private double getDirectorySizeRecursive(File f) {
		double size = 0;
		File[] files = f.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory())
					size += getDirectorySizeRecursive(file);
				else
					size += file.length();
			}
		}
		return size;
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static DataCleaner getInstance() {
		if (m_instance == null)
			m_instance = new DataCleaner();
		return m_instance;
	}

	/**
	 * The five entries are relative names, so each is looked up under both matching storage roots.
	 */
	private void initDirs() {
		m_cache_dirs = new ArrayList<CacheDirectory>();
		m_cache_dirs.add(new CacheDirectory("supersonicads", EDirectoryType.CACHE));

		m_cache_dirs.add(new CacheDirectory("UnityAdsCache", EDirectoryType.CACHE));
		m_cache_dirs.add(new CacheDirectory("al", EDirectoryType.FILES));

		m_cache_dirs.add(new CacheDirectory("adc3", EDirectoryType.FILES));

		m_cache_dirs.add(new CacheDirectory(".vungle", EDirectoryType.FILES));

	}

	/**
	 * For a relative name, true means the deletion succeeded under at least one of the two roots.
	 * An absolute name is deleted directly from that path.
	 */
	private boolean removeCacheDir(CacheDirectory dir) {
		Boolean result = false;
		try {
			// If the path is relative resolve it against the app directories, otherwise
			// delete it from the absolute route
			boolean bAbsoluteRoute = new File(dir.m_name).isAbsolute();
			if (!bAbsoluteRoute) {
				String s1 = null, s2 = null;
				Boolean r1 = false, r2 = false;
				if (dir.m_type == EDirectoryType.FILES) {
					s1 = new File(BubbleShooterOriginal._activity.getFilesDir(), dir.m_name).getPath();
					s2 = new File(BubbleShooterOriginal._activity.getExternalFilesDir(null), dir.m_name).getPath();
				} else if (dir.m_type == EDirectoryType.CACHE) {
					s1 = new File(BubbleShooterOriginal._activity.getCacheDir(), dir.m_name).getPath();
					s2 = new File(BubbleShooterOriginal._activity.getExternalCacheDir(), dir.m_name).getPath();
				}
				if (s1 != null)
					r1 = removeDirAndFiles(s1);
				if (s2 != null)
					r2 = removeDirAndFiles(s2);
				if (r1 || r2)
					result = true;
			} else {
				result = removeDirAndFiles(dir.m_name);
			}

		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Returns true only when every child and the directory itself were deleted. A path that does
	 * not exist returns false.
	 */
	private boolean removeDirAndFiles(String dirPath) {
		boolean result = false;
		try {
			File dir = new File(dirPath);
			if (dir.exists()) {
				File[] files = dir.listFiles();
				result = true;
				if (files != null) {
					for (File file : files) {
						if (file.isDirectory()) {
							// If it is a directory call delete recursively
							result = result & removeDirAndFiles(file.getAbsolutePath());
						} else {
							result = result & file.delete();
						}
					}
				}
				// The directory itself is removed only when every child was removed, or when it
				// cannot be listed.
				if (result || dir.listFiles() == null) {
					result = result & dir.delete();
				}
			}
		} catch (SecurityException se) {
			result = false;
		}
		return result;
	}

	/**
	 * For example, a 12 MB directory is deleted right away. If the others measure 9, 9, 9, 8 and 7
	 * MB, the total of 42 MB is over the limit, so one 9 MB directory is removed, leaving 33 MB
	 * and ending the loop.
	 */
	public void checkCacheSize() {
		int currentTotalSize = 0;// in bytes
		LinkedList<CacheDirectory> sizeSorted = new LinkedList<DataCleaner.CacheDirectory>();
		try {
			for (CacheDirectory cache_dir : m_cache_dirs) {
				double size = getDirectorySize(cache_dir.m_name, cache_dir.m_type);
				// if folder size is larger than the single limit, delete it!
				if (size > SINGLE_MAX_SIZE_MB) {
					removeCacheDir(cache_dir);
				} else {
					// The double size is added into an int byte total.
					currentTotalSize += size;
					cache_dir.m_size = size;
					sizeSorted.add(cache_dir);
				}
			}
			// sort total size and delete largest if needed
			if (currentTotalSize > TOTAL_MAX_SIZE_MB) {

				// Orders the entries largest first, so pop takes the biggest directory that
				// remains.
				Collections.sort(sizeSorted, new Comparator<CacheDirectory>() {
					@Override
					public int compare(CacheDirectory lhs, CacheDirectory rhs) {
						if (lhs.m_size < rhs.m_size)
							return 1;
						else
							return -1;
					}
				});
				// The total drops only when a removal succeeds. Failed entries are still popped,
				// so the loop ends once the list is empty.
				while (currentTotalSize > TOTAL_MAX_SIZE_MB && !sizeSorted.isEmpty()) {
					CacheDirectory temp = sizeSorted.pop();

					if (removeCacheDir(temp)) {
						currentTotalSize -= temp.m_size;
					}
				}

			}

		} catch (Exception ex) {

		}
	}

}

package org.drarivan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A folder of items, one file each, read and written by a {@link LayoutFormat} and found by their
 * identifier (id and group). Datasets, chart layouts and colour themes are kept in such stores.
 * Every item put into the store is written at once.
 */
public class DatasetStore {
	private File directory;
	private String extension;
	private LayoutFormat format;
	/**
	 * files maps each identifier to its file and loaded keeps the items already read. Both are
	 * keyed by Clip equality, that is, id and group.
	 */
	private Map<Clip, File> files = new HashMap<Clip, File>();
	private Map<Clip, DatasetContainer> loaded = new HashMap<Clip, DatasetContainer>();

	public DatasetStore(File directory, String extension, LayoutFormat format) {
		this.directory = directory;
		this.extension = extension;
		this.format = format;
	}

	public final LayoutFormat getFormat() {
		return format;
	}

	/**
	 * Reads the identifiers of all files anew (the folder is made when missing) and forgets the items read.
	 */
	public final synchronized void refresh() throws IOException {
		directory.mkdirs();
		files.clear();
		loaded.clear();
		scan(directory);
	}

	private void scan(File folder) throws IOException {
		File[] children = folder.listFiles();
		// listFiles gives null for a folder it cannot list; that folder is skipped.
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				scan(child);
			} else if (child.getName().endsWith("." + extension)) {
				try (InputStream input = new FileInputStream(child)) {
					Clip clip = format.readIdentifier(input);
					if (clip != null) {
						// When two files have the same identifier, the one scanned later wins.
						files.put(clip, child);
					}
				} catch (Exception e) {
					// An unreadable file is reported and skipped, so one bad file does not stop
					// the scan.
					System.out.println("Unable to read '" + child + "': " + e);
				}
			}
		}
	}

	/**
	 * Returns the groups of the items.
	 */
	public final synchronized Set<String> getNames() {
		Set<String> names = new TreeSet<String>();
		for (Clip clip : files.keySet()) {
			names.add(clip.getGroup());
		}
		return names;
	}

	/**
	 * Returns the ids of the items of one group.
	 */
	public final synchronized Set<String> listIds(String group) {
		Set<String> ids = new TreeSet<String>();
		for (Clip clip : files.keySet()) {
			if (clip.getGroup().equals(group)) {
				ids.add(clip.getId());
			}
		}
		return ids;
	}

	/**
	 * Returns the identifier read from the item's file, or null.
	 */
	public final synchronized Clip getClip(String id, String group) {
		for (Clip clip : files.keySet()) {
			// Returns the stored clip with the descriptions read from the file, not a new key.
			if (clip.equals(new Clip(id, group))) {
				return clip;
			}
		}
		return null;
	}

	/**
	 * Returns the item, read from its file on first use, or null when the store has none under that identifier.
	 */
	public final synchronized DatasetContainer lookup(String id, String group) throws Exception {
		Clip key = new Clip(id, group);
		DatasetContainer item = loaded.get(key);
		if (item == null && files.containsKey(key)) {
			InputStream input = new FileInputStream(files.get(key));
			try {
				item = format.readChartLayout(input);
			} finally {
				input.close();
			}
			// Later lookups return this same object, so edits to it are shared until clear or
			// refresh.
			loaded.put(key, item);
		}
		return item;
	}

	/**
	 * Puts the item into the store and writes its file.
	 */
	public final synchronized void save(DatasetContainer item) throws Exception {
		Clip key = item.getIdentifier();
		File file = files.get(key);
		if (file == null) {
			// The path is directory/group/id.extension, with characters outside [A-Za-z0-9._-]
			// replaced by '_'. For example, group "My Data" and id "a/b" give
			// "My_Data/a_b.extension".
			file = new File(new File(directory, fileName(key.getGroup())), fileName(key.getId()) + "." + extension);
			// another key may have the same file name
			for (int n = 2; files.containsValue(file); n++) {
				// For example, ids "a b" and "a_b" both map to "a_b". The second one is written as
				// "a_b-2.extension".
				file = new File(file.getParentFile(), fileName(key.getId()) + "-" + n + "." + extension);
			}
		}
		// The file is written before the maps change, so a failed write of a new item leaves the
		// store as it was.
		write(item, file);
		// HashMap.put keeps the old key object when an equal key is present. Removing it first
		// stores the item's own identifier with its current descriptions.
		files.remove(key);
		files.put(key, file);
		loaded.put(key, item);
	}

	/**
	 * Ends a change. Every item is written when it is put, so nothing is left to write; the edits of items
	 * that were not put again stay unsaved.
	 */
	public final void commit() {
	}

	/**
	 * Removes the item and its file.
	 */
	public final synchronized void deleteDataset(String id, String group) {
		Clip key = new Clip(id, group);
		File file = files.remove(key);
		loaded.remove(key);
		if (file != null) {
			file.delete();
		}
	}

	/**
	 * Forgets the items read, so that they are read from their files again.
	 */
	public final synchronized void clear() {
		loaded.clear();
	}

	private void write(DatasetContainer item, File file) throws Exception {
		// Creates the group folder when it is missing.
		file.getParentFile().mkdirs();
		OutputStream output = new FileOutputStream(file);
		try {
			format.writeChartLayout(item, output);
		} finally {
			output.close();
		}
	}

	private static String fileName(String name) {
		// A null name becomes "null".
		return String.valueOf(name).replaceAll("[^A-Za-z0-9._-]", "_");
	}
}

package utils;

import java.io.File;
import java.util.Arrays;

public class FileUtils {

	/**
	 * @return the names of the files of folder ending in "."+extension, sorted; none when the
	 * folder can't be listed.
	 */
	public static String[] get_files(String folder, final String extension) {
		// The dot must be present: "a.wsy" matches "wsy", "awsy" does not.
		String[] names = new File(folder).list((dir, name) -> name.endsWith("." + extension));
		// list gives null when folder is no directory or can't be read.
		if (names == null) return new String[0];
		Arrays.sort(names);
		return names;
	}
}

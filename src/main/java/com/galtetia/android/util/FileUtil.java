package com.galtetia.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/**
	 * Writes bytes to dir/name, making dir first when it is missing, and returns the file. A
	 * failed write is logged and gives null.
	 */
	public static File writeBytesToFile(byte[] bytes, String dir, String name) {
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LybtLog.error("FileUtil", "write " + file + " failed: " + e);
			return null;
		}
		return file;
	}
}

/*
 * Saves one object to a file with Java serialization and reads it back. The object, and everything
 * it references, must be Serializable, or writeObject throws NotSerializableException. readObject
 * returns a plain Object, which the caller casts.
 */
package com.galtedex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化到文件/从文件读取工具类.
 */
public class IDFSerializable {

	public static Object readObject(File file) throws IOException, ClassNotFoundException {
		FileInputStream fis = new FileInputStream(file);
		try {
			ObjectInputStream in = new ObjectInputStream(fis);
			return in.readObject();
		} finally {
			// Closing in finally releases the file even when the stream header is unreadable or
			// readObject throws.
			fis.close();
		}
	}

	public static void writeObject(Object obj, String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			// Missing parent folders are created; if that fails, FileOutputStream throws
			// FileNotFoundException. An existing file is overwritten.
			file.getParentFile().mkdirs();
		}
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(obj);
		} finally {
			out.close();
		}
	}
}

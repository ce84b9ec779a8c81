/*
 * Persists key-value pairs to a text file, one "key===value" line per entry, and reads them back
 * into a map. The one-argument saveMap merges the given map into what readMap finds at savePath
 * and rewrites the file; the two-argument form overwrites its target with only the given map. Both
 * write on a new thread, so the file may still be unwritten when they return. Values are written
 * with toString and always read back as String, so their types are not kept. savePath is a public
 * mutable static used by both default readMap and saveMap.
 */
package com.galtedex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象存入文件，从文件中读取对象数据。
 */
public class IDFPersistentMap {

	public static String savePath = "/mnt/sdcard/galtedex/int.data";

	/**
	 * On the first run the file is missing and seven sample pairs are saved; on later runs the
	 * stored pairs are printed.
	 */
	public static void main(String[] args) throws Exception {
		if (!new File(savePath).exists()) {
			Map<String, Object> map = createMap();
			saveMap(map);
		} else {
			Map<String, Object> paramMap = readMap();
			for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				System.out.println(key + "=" + value);
			}
		}
	}

	private static Map<String, Object> createMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("11", "11");
		map.put("22", "22");
		map.put("33", "33");
		map.put("44", "44");
		map.put("55", "55");
		map.put("66", "66");
		map.put("77", "77");
		return map;
	}

	/**
	 * 保存一个Map到默认的文件中
	 * 
	 * @param paramMap
	 */
	public static void saveMap(final Map<String, Object> paramMap) {
		// Writing happens on a new thread, so the file may not be written yet when this returns,
		// and calls to this method write one at a time.
		new Thread() {
			public void run() {
				synchronized (IDFPersistentMap.class) {
				try {
					// A null or empty map skips the write and leaves the file unchanged.
					if(!IDFTextUtil.isNull(paramMap)){
						// The file is read before it is deleted, so earlier entries survive, and
						// putAll lets a new key replace a stored one: with a===1 on disk, saving
						// {a=2, b=3} writes a===2 and b===3.
						Map<String, Object> map = readMap();
						if (new File(savePath).exists()) {
							new File(savePath).delete();
						}
						map.putAll(paramMap);
						String data = "";
						// Line order follows the HashMap and is unspecified.
						for (Map.Entry<String, Object> entry : map.entrySet()) {
							String key = entry.getKey();
							Object value = entry.getValue();
							data += key + "===" + value + "\r\n";
						}

						FileWriter writer = new FileWriter(savePath);
						writer.write(data);
						writer.close();
						System.out.println("对象保存完毕。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				}
			}
		}.start();
	}

	/**
	 * 保存一个Map到指定的文件中
	 * 
	 * @param paramMap
	 * @param sPath
	 *            指定的保存文件路径
	 */
	public static void saveMap(final Map<String, Object> paramMap,
			final String sPath) {
		// Unlike the default overload, this one does not merge existing content and does not take
		// the class lock.
		new Thread() {
			public void run() {
				try {
					if(!IDFTextUtil.isNull(paramMap)){
						if (new File(sPath).exists()) {
							new File(sPath).delete();
						}
						String data = "";
						for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
							String key = entry.getKey();
							Object value = entry.getValue();
							data += key + "===" + value + "\r\n";
						}
						FileWriter writer = new FileWriter(sPath);
						writer.write(data);
						writer.close();
						System.out.println("对象保存完毕。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public static Map<String, Object> readMap() {
		return readMap(savePath, new HashMap<String, Object>());
	}

	public static Map<String, Object> readMap(String sPath) {
		return readMap(sPath, new HashMap<String, Object>());
	}
	
	/**
	 * Reads into the caller's map, so keys already present are kept unless a line has the same
	 * key. A null map skips reading and null is returned. A missing file is printed and the map
	 * returned as it was.
	 */
	public static Map<String, Object> readMap(String sPath,Map<String, Object> paramMap) {
		if(paramMap !=null){
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(sPath));
				String line = null;
				while ((line = reader.readLine()) != null) {
					// readLine strips the \r\n that saveMap writes. Text after a second separator
					// is dropped, so k===a===b stores k with value a, and a line with no separator
					// becomes a key with an empty value.
					String[] item = line.split("===");
					if (item.length < 2) {
						paramMap.put(item[0], "");
					} else {
						paramMap.put(item[0], item[1]);
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return paramMap;
	}
	
	
}

/*
 * Keeps one string value per holder, stored under the key "id" in a properties file at
 * persistPath/name. The constructor creates the directory and file when the file is absent or
 * empty; otherwise it loads the stored value into memory. get reads that in-memory copy. save and
 * clear update the copy and the properties together, then rewrite the whole file through store,
 * each while holding the lock on the holder instance.
 */
package com.alibaba.wsf.client.android.util;

import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertyHolder {
	private static Logger logger = LoggerFactory.getInstance(PropertyHolder.class);

	private String name;
	private String propertyStorePath;
	private Properties properties;
	private String property;

	public PropertyHolder(String persistPath, String name) {
		this.name = name;

		// Joined with a forward slash, so name is the file inside the persistPath directory; e.g.
		// "dir" and "id" give "dir/id".
		this.propertyStorePath = persistPath + '/' + this.name;

		File file = new File(persistPath);
		File deviceIdFile = new File(propertyStorePath);

		FileInputStream inputStream = null;
		try {
			// length() is 0 both for a missing file and for an empty one, so either case takes
			// this branch and property stays null.
			if (deviceIdFile.length() <= 0) {
				// A plain file sitting at persistPath would stop mkdirs from creating the
				// directory, so it is removed first.
				if (file.isFile()) {
					file.delete();
				}
				if (!file.isDirectory()) {
					file.mkdirs();
				}
				deviceIdFile.createNewFile();

				properties = new Properties();
				inputStream = new FileInputStream(deviceIdFile);
				properties.load(inputStream);
			} else {
				inputStream = new FileInputStream(deviceIdFile);
				properties = new Properties();
				properties.load(inputStream);

				// Only the "id" key is read into property; any other keys stay in properties and
				// are written back by store.
				Object value = properties.get("id");
				property = value != null ? String.valueOf(value) : null;
			}
		} catch (IOException e) {
			String msg = "init " + this.name + " holder failed.Path is " + propertyStorePath;
			logger.error(msg, e);
			// Any I/O failure aborts construction with an unchecked exception, so no
			// half-initialised holder is returned.
			throw new IllegalStateException(msg, e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	public void clear() throws IOException {
		synchronized (this) {
			logger.info("clear {} holder.", name);

			property = null;
			properties.remove("id");

			store();
		}
	}

	public String get() {
		return property;
	}

	/**
	 * Returns true only when a non-null value differs from the cached one; null or an unchanged
	 * value writes nothing and returns false.
	 */
	public boolean save(String property) throws IOException {
		synchronized (this) {
			if (property != null) {
				if (!property.equals(this.property)) {
					logger.info("property {} changed.New value is {}.", name, property);
					this.property = property;
					properties.setProperty("id", property);
					store();
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Overwrites the whole file from the in-memory properties; both callers hold the instance
	 * lock, so their writes do not interleave.
	 */
	private void store() throws IOException {
		FileOutputStream writer = null;
		try {
			writer = new FileOutputStream(propertyStorePath);
			properties.store(writer, null);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					logger.error("close write failed!", e);
				}
			}
		}
	}
}

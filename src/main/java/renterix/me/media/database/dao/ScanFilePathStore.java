/*
 * Inserts scan paths and lists all stored paths as strings.
 */
package renterix.me.media.database.dao;

import java.util.List;

/**
 * The scanfilepath table: local paths to scan.
 */
public interface ScanFilePathStore {

	public Object insert(Object path);

	public List<String> findAll();
}

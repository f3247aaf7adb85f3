/*
 * Accepts files by suffix according to a type code given at construction: java, class, jar and zip
 * each have a flag, three private codes cover set combinations, and ALL accepts any file. Codes
 * are compared by equality rather than as bit masks.
 */
package org.melrobex.util.file.filter;

import java.io.File;
import java.io.FileFilter;

import org.melrobex.util.file.FileUtil;

/**
 * 
 * 过滤不同的文件类型
 *
 */
public class JavaFileFilter implements FileFilter {
	public static final int FILE_SOURCE = 1;
	public static final int FILE_BIN = 2;
	public static final int FILE_JAR = 4;
	public static final int FILE_ZIP = 8;

	/**
	 * Sums of the flags: 3 is java and class, 12 is jar and zip, 14 is class, jar and zip.
	 */
	private static final int FILE_SOURCE_BIN = 3 ;
	private static final int FILE_JAR_ZIP = 12 ;
	private static final int FILE_BIN_JAR_ZIP = 14 ;

	private static final int FILE_ALL = 15;
	public static final int ALL = -1;
	
	private int type = FILE_ALL;
 	
	public JavaFileFilter(int type) {
		this.type = type;
	}

	public boolean accept(File pathname) { 
		// ALL skips the suffix check entirely.
		if (this.type == ALL) {
			return true;
		}
		String suffix = FileUtil.getSuffix(pathname);
		if ("java".equals(suffix)) {
			if (type == FILE_SOURCE || type == FILE_SOURCE_BIN) {
				return true;
			} else {
				return false;
			}
		}
		if ("class".equals(suffix)) {
			if (type == FILE_BIN || type == FILE_SOURCE_BIN || type == FILE_BIN_JAR_ZIP) {
				return true;
			} else {
				return false;
			}
		}
		if ("jar".equals(suffix)) {
			if (type == FILE_JAR || type == FILE_JAR_ZIP || type == FILE_BIN_JAR_ZIP) {
				return true;
			} else {
				return false;
			}
		}
		if ("zip".equals(suffix)) {
			if (type == FILE_ZIP || type == FILE_JAR_ZIP || type == FILE_BIN_JAR_ZIP) {
				return true;
			} else {
				return false;
			}
		} 
		return false;
	}

}

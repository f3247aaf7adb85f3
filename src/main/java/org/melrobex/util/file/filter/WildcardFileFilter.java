/*
 * Accepts a file when its name, not its path, passes a wildcard comparison; the special pattern
 * {DIR} also admits every directory.
 */
package org.melrobex.util.file.filter;

import java.io.File;
import java.io.FileFilter;

import org.melrobex.util.comparator.IComparator;
import org.melrobex.util.comparator.WildcardComparator;

/**
 * 
 * 通过通配符表达式过滤文件
 *
 */
public class WildcardFileFilter implements FileFilter{
	public static final String ALL_DIR = "{DIR}";
	private String regx;
	public WildcardFileFilter(String regx){
		this.regx = regx;
	}
	public boolean accept(File pathname) {
		// A non-directory under {DIR} still goes on to the wildcard comparison.
		if(ALL_DIR.equals(regx) && pathname.isDirectory()){
			return true;
		}
		IComparator comparator = new WildcardComparator();
		return comparator.ok(pathname.getName(), regx);
	}
}

/*
 * Accepts a file only when its whole absolute path matches a regular expression compiled once in
 * the constructor.
 */
package org.melrobex.util.file.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 
 * 通过正则表达式过滤文件操作
 * 
 *
 */
public class RegxFileFilter implements FileFilter{
	private Pattern pattern;
	public RegxFileFilter(String regx){
		this.pattern = Pattern.compile(regx);
	}
	public boolean accept(File pathname) {
		return pattern.matcher(pathname.getAbsolutePath()).matches();
	}
}

/*
 * Accepts every file; the shared static instance can be reused because the filter holds no state.
 */
package org.melrobex.util.file.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * 
 * 一个简单的文件过滤器， 主要目的是返回所有文件，不进行任何额外过滤
 *
 */
public  class SimpleFileFilter implements FileFilter{
	public static  SimpleFileFilter instance = new SimpleFileFilter();
	public boolean accept(File pathname) {
		return true;
	}
}

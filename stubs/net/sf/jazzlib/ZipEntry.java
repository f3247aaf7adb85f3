/*
 * Stand-in for jazzlib's ZipEntry (not served here), handing the work on to java.util.zip.
 */
package net.sf.jazzlib;

public class ZipEntry extends java.util.zip.ZipEntry {
	public ZipEntry(String name) {
		super(name);
	}

	public ZipEntry(java.util.zip.ZipEntry e) {
		super(e);
	}
}

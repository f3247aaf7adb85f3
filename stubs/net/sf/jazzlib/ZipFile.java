/*
 * Stand-in for jazzlib's ZipFile (not served here), handing the work on to java.util.zip; its
 * entries are net.sf.jazzlib.ZipEntry objects, as callers cast them.
 */
package net.sf.jazzlib;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;

public class ZipFile extends java.util.zip.ZipFile {
	public ZipFile(String name) throws IOException {
		super(name);
	}

	public Enumeration<ZipEntry> entries() {
		return Collections.enumeration(stream().map(ZipEntry::new).toList());
	}
}

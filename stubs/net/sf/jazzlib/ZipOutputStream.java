/*
 * Stand-in for jazzlib's ZipOutputStream (not served here), handing the work on to java.util.zip.
 */
package net.sf.jazzlib;

import java.io.OutputStream;

public class ZipOutputStream extends java.util.zip.ZipOutputStream {
	public ZipOutputStream(OutputStream out) {
		super(out);
	}
}

/*
 * Provides two static helpers built on java.util.zip. getZipFile writes one file into a new
 * archive as a single entry named after that file. getUnZipFile copies only the first entry of an
 * archive into a destination file. Each helper returns the File it was given as its output.
 */
package org.melrobex.util.zipfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 文件压缩管理<br>
 */
public class ZipManager
{
	public static File getZipFile(File fSource, File zipFile) throws IOException
	{
		FileInputStream fis = new FileInputStream(fSource);
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(
				zipFile));

		int byteRead = 0;
		byte[] buff = new byte[4096];
		// The entry name is the file name alone, with no directory part.
		ZipEntry ze = new ZipEntry(fSource.getName());
		zos.putNextEntry(ze);
		while ((byteRead = fis.read(buff)) > 0)
		{
			zos.write(buff, 0, byteRead);
		}
		zos.flush();
		zos.close();
		fis.close();
		return zipFile;
	}

	public static File getUnZipFile(File zipFile, File fDest) throws IOException
	{
		// 把流写入到文件
		FileOutputStream fos = new FileOutputStream(fDest);

		int byteRead = 0;
		byte[] buff = new byte[4096];

		// The destination is already open, so a source that ZipFile rejects still leaves fDest
		// created or emptied.
		ZipFile zf = new ZipFile(zipFile);
		Enumeration child = zf.entries();

		// An archive with no entries leaves fDest empty.
		if (child.hasMoreElements())
		{
			ZipEntry ze = (ZipEntry) child.nextElement();
			InputStream is = zf.getInputStream(ze);
			while ((byteRead = is.read(buff)) > 0)
			{
				fos.write(buff, 0, byteRead);
			}
		}
		fos.flush();
		fos.close();
		zf.close();
		return fDest;
	}
}

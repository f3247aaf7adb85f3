/*
 * Packs one file, or the files listed under a directory, into a ZIP archive through the jazzlib
 * streams. It unpacks either the first entry of an archive into one file or every entry into a
 * directory. The public zip and unzip methods dispatch on an int type constant. Each worker checks
 * that the source exists and is of the right kind, refuses an existing target file unless
 * overwrite is set, and copies bytes in 4096-byte chunks. Directory extraction records what it
 * writes so it can delete it again when it stops with an error.
 */
package org.melrobex.util.zipfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.sf.jazzlib.ZipEntry;
import net.sf.jazzlib.ZipFile;
import net.sf.jazzlib.ZipOutputStream;

import org.melrobex.util.file.FileIsNotParentException;
import org.melrobex.util.file.FileListUtil;
import org.melrobex.util.file.FileUtil;

/**
 * ZIP文件压缩解压管理器<br>
 */
public class ZipFileManager
{
	/**
	 * 被打包的源类型：文件
	 */
	public static final int ZIP_SOURCE_FILE = 0x00;

	/**
	 * 被打包的源类型：目录
	 */
	public static final int ZIP_SOURCE_DIR = 0x01;

	/**
	 * 被解压的源目标类型：文件
	 */
	public static final int UNZIP_TARGET_FILE = 0x00;

	/**
	 * 被解压的源目标类型：目录
	 */
	public static final int UNZIP_TARGET_DIR = 0x01;

	/**
	 * 压缩指定目录或文件
	 * 
	 * @param sourcePath
	 * @param targetPath
	 * @param sourceType
	 * @param overwrite
	 * @param keepRelativePath
	 * @return boolean
	 */
	public boolean zip(String sourcePath, String targetPath, int sourceType,
			boolean overwrite, boolean keepRelativePath) throws 
			SourceInvalidException, TargetInvalidException, IOException
	{
		// keepRelativePath is passed on only for directories. ZIP_SOURCE_DIR is 1 and
		// ZIP_SOURCE_FILE is 0, and any other value reaches the exception.
		if (sourceType == ZIP_SOURCE_DIR)
		{
			return zipDir(sourcePath, targetPath, overwrite, keepRelativePath);
		}
		if (sourceType == ZIP_SOURCE_FILE)
		{
			return zipFile(sourcePath, targetPath, overwrite);
		}
		throw new SourceInvalidException("不支持的压缩源类型！");
	}

	/**
	 * 压缩文件
	 * 
	 * @param sourceFilePath
	 * @param targetFilePath
	 * @param overwrite
	 * @return
	 */
	private boolean zipFile(String sourceFilePath, String targetFilePath,
			boolean overwrite) throws SourceInvalidException,
			TargetInvalidException, IOException
	{
		File source = new File(sourceFilePath);
		if (!source.exists())
		{
			throw new SourceInvalidException("待压缩的文件未找到！");
		}
		if (!source.isFile())
		{
			throw new SourceInvalidException("待压缩的文件路径类型错误（非文件）！");
		}
		// 检测目标文件是否存在，并决定是否抛出异常
		File target = new File(targetFilePath);
		// Only an existing regular file blocks the write. A directory at the target path passes
		// this check and fails later, when it is opened for output.
		if (target.isFile() && !overwrite)
		{
			throw new TargetInvalidException("目标ZIP文件已存在！");
		}
		// The file's own path is passed as the parent directory, but keepRelativePath is false, so
		// the single entry is named by the file name alone.
		return writeZipEntry(new File[] { source }, target, sourceFilePath,
				false);
	}

	/**
	 * 压缩目录
	 * 
	 * @param sourceDirPath
	 * @param targetFilePath
	 * @param overwrite
	 * @param keepRelativePath
	 * @return
	 * @throws TargetInvalidException
	 * @throws SourceInvalidException
	 * @throws IOException
	 */
	private boolean zipDir(String sourceDirPath, String targetFilePath,
			boolean overwrite, boolean keepRelativePath)
			throws SourceInvalidException, TargetInvalidException, IOException
	{
		File source = new File(sourceDirPath);
		if (!source.exists())
		{
			throw new SourceInvalidException("待压缩的目录不存在！");
		}
		if (!source.isDirectory())
		{
			throw new SourceInvalidException("待压缩的文件路径类型错误（非目录）！");
		}

		File target = new File(targetFilePath);
		if (target.isFile() && !overwrite)
		{
			throw new TargetInvalidException("目标ZIP文件已存在！");
		}
		// Each element that FileListUtil.getAllChildrenFile returns is later opened with
		// FileInputStream. The absolute source path becomes the base for relative entry names.
		List childrenFile = FileListUtil.getAllChildrenFile(source);
		return writeZipEntry((File[]) childrenFile.toArray(new File[0]),
				target, source.getAbsolutePath(), keepRelativePath);
	}

	/**
	 * 把源文件逐个写入目标ZIP文件
	 *
	 * @param sourceFiles
	 * @param targetFile
	 * @param sourceParentDir
	 * @param keepRelativePath 为true时条目名保留相对sourceParentDir的路径
	 * @return
	 */
	private boolean writeZipEntry(File[] sourceFiles, File targetFile,
			String sourceParentDir, boolean keepRelativePath) throws IOException
	{
		// Opening the output creates or truncates the target before any source file is read. The
		// stream is closed only at the end of the method.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(
				targetFile));

		for (int i = 0; i < sourceFiles.length; i++)
		{
			FileInputStream fis = new FileInputStream(sourceFiles[i]);

			int byteRead = 0;
			byte[] buff = new byte[4096];
			String zipName = "";
			try
			{
				// FileUtil.getSubPath gives the file's path below sourceParentDir. When it throws
				// FileIsNotParentException, the bare file name is used instead.
				zipName = keepRelativePath ? FileUtil.getSubPath(sourceParentDir,
						sourceFiles[i].getAbsolutePath())
						: sourceFiles[i].getName();
			} catch (FileIsNotParentException e)
			{
				zipName = (sourceFiles[i].getName());
			}
			ZipEntry ze = new ZipEntry(zipName);
			zos.putNextEntry(ze);
			// read returns -1 at end of file, so each entry receives the whole source file.
			while ((byteRead = fis.read(buff)) > 0)
			{
				zos.write(buff, 0, byteRead);
			}
			fis.close();
		}
		// Closing the ZipOutputStream writes the archive's central directory; without it the file
		// is not a readable ZIP.
		zos.flush();
		zos.close();
		return true;
	}

	/**
	 * 解压文件，根据统一参数指定模式，该方法并不检测文件是否本类所压缩
	 * 
	 * @param sourceFilePath
	 * @param targetPath
	 * @param targetType
	 * @param overwrite
	 * @return
	 */
	public boolean unzip(String sourceFilePath, String targetPath,
			int targetType, boolean overwrite) throws IOException,
			TargetInvalidException, SourceInvalidException
	{
		// UNZIP_TARGET_FILE (0) extracts one entry to a file and UNZIP_TARGET_DIR (1) extracts all
		// entries into a directory. Any other value throws.
		if (targetType == UNZIP_TARGET_FILE)
		{
			return unzipFile(sourceFilePath, targetPath, overwrite);
		}
		if (targetType == UNZIP_TARGET_DIR)
		{
			return unzipDir(sourceFilePath, targetPath, overwrite);
		}
		throw new SourceInvalidException("不支持的压缩源类型！");
	}

	/**
	 * 仅解压ZIP文件中的第一项
	 * 
	 * @param sourceFilePath
	 * @param targetFilePath
	 * @param overwrite
	 * @return boolean
	 * @throws IOException
	 * @throws TargetInvalidException
	 * @throws SourceInvalidException
	 */
	public boolean unzipFile(String sourceFilePath, String targetFilePath,
			boolean overwrite) throws IOException, TargetInvalidException,
			SourceInvalidException
	{
		File source = new File(sourceFilePath);
		if (!source.exists())
		{
			throw new SourceInvalidException("待解压的文件未找到！");
		}
		if (!source.isFile())
		{
			throw new SourceInvalidException("待解压的文件路径类型错误（非文件）！");
		}
		// 检测目标文件是否存在，并决定是否抛出异常
		File target = new File(targetFilePath);
		if (target.isFile() && !overwrite)
		{
			throw new TargetInvalidException("目标文件已存在！");
		}

		// 把流写入到文件
		FileOutputStream fos = new FileOutputStream(targetFilePath);

		int byteRead = 0;
		byte[] buff = new byte[4096];

		// The target file is already open at this point, so if ZipFile rejects the source, the
		// target is left created or emptied.
		ZipFile zf = new ZipFile(sourceFilePath);
		Enumeration child = zf.entries();

		// Only the first entry, in the archive's own order, is copied. An archive with no entries
		// leaves an empty target file.
		if (child.hasMoreElements())
		{
			ZipEntry ze = (ZipEntry) child.nextElement();
			InputStream is = zf.getInputStream(ze);
			while ((byteRead = is.read(buff)) > 0)
			{
				fos.write(buff, 0, byteRead);
			}
		}

		// 清理资源
		fos.flush();
		fos.close();
		zf.close();
		return true;
	}

	/**
	 * 解压文件夹
	 * 
	 * @param sourceFilePath
	 * @param targetFileDir
	 * @param overwrite
	 * @return boolean
	 */
	public boolean unzipDir(String sourceFilePath, String targetFileDir,
			boolean overwrite) throws IOException, SourceInvalidException,
			TargetInvalidException
	{
		File source = new File(sourceFilePath);
		if (!source.exists())
		{
			throw new SourceInvalidException("待解压的文件未找到！");
		}
		if (!source.isFile())
		{
			throw new SourceInvalidException("待解压的文件路径类型错误（非文件）！");
		}

		// 记录已解出的文件，出错时用于删除
		List fileUnzipedList = new ArrayList();

		int byteRead = 0;
		byte[] buff = new byte[4096];
		// The trailing separator lets entry names be appended directly: out plus a/b.txt gives
		// out/a/b.txt.
		if (!targetFileDir.endsWith(File.separator))
		{
			targetFileDir += File.separator;
		}

		// 生成目标目录
		File fileTmp = new File(targetFileDir);
		// mkdirs also creates any missing parents. Its result is not checked.
		if (!fileTmp.exists())
		{
			fileTmp.mkdirs();
		}

		boolean hasError = false;
		File target = null;
		ZipFile zf = new ZipFile(sourceFilePath);
		Enumeration child = zf.entries();

		// 把zip文件解压到targetFileDir目录下
		while (child.hasMoreElements())
		{
			ZipEntry ze = (ZipEntry) child.nextElement();
			System.out.println("ZipFileManager#unzipDir()@ze.name="
					+ ze.getName());
			InputStream is = zf.getInputStream(ze);

			// 生成解出文件
			target = new File(targetFileDir + ze.getName());
			// An entry whose name resolves outside the target directory, such as ../x.txt, stops
			// extraction. Files already written are deleted and SourceInvalidException names the
			// entry.
			if (!isInsideDir(fileTmp, target))
			{
				zf.close();
				for (int i = 0; i < fileUnzipedList.size(); i++)
				{
					((File) fileUnzipedList.get(i)).delete();
				}
				throw new SourceInvalidException("压缩文件条目路径超出目标目录："
						+ ze.getName());
			}
			// An existing file with overwrite off sets hasError and leaves the loop. Cleanup and
			// the exception follow after the archive is closed, with target still naming the
			// conflicting file.
			if (target.isFile() && !overwrite)
			{
				hasError = true;
				break;
			}
			// 检查该文件的上级目录是否存在，如果没有，则生成路径
			if (!target.getParentFile().isDirectory())
			{
				target.getParentFile().mkdirs();
			}
			// Directory entries become folders. Other entries are copied into a new or overwritten
			// file.
			if (!ze.isDirectory())
			{
				target.createNewFile();
				FileOutputStream fos = new FileOutputStream(target);

				while ((byteRead = is.read(buff)) > 0)
				{
					fos.write(buff, 0, byteRead);
				}

				// 清理资源
				fos.flush();
				fos.close();
			} else
			{
				target.mkdir();
			}
			// 把解压出来的文件记录入删除连里
			fileUnzipedList.add(target);
		}
		zf.close();
		if (hasError)
		{
			// 删除已经解压的文件
			for (int i = 0; i < fileUnzipedList.size(); i++)
			{
				((File) fileUnzipedList.get(i)).delete();
			}
			throw new TargetInvalidException("目标文件已存在："
					+ (target == null ? "未知文件" : target.getAbsolutePath()));
		} else
		{
			return true;
		}
	}

	/**
	 * 判断文件是否位于指定目录之内
	 * 
	 * @param dir
	 * @param file
	 * @return boolean
	 * @throws IOException
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException
	{
		// Canonical paths resolve . and .. segments and symbolic links before the comparison.
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The added separator stops a sibling such as /out2/a from matching the directory /out.
		// /out/a matches, and /out itself matches through equals.
		String base = dirPath.endsWith(File.separator) ? dirPath : dirPath
				+ File.separator;
		return filePath.equals(dirPath) || filePath.startsWith(base);
	}

	public static void main(String[] args) 
			throws SourceInvalidException, TargetInvalidException, IOException
	{
		// Extracts a fixed archive into a fixed directory with overwrite on, and prints the
		// result.
		ZipFileManager zfm = new ZipFileManager();
		String source = "e:\\iocp-tmp.zip";
		String target = "e:\\iocp-tmp2";
		System.out.println(zfm.unzip(source, target, ZipFileManager.UNZIP_TARGET_DIR, true));
	}
}

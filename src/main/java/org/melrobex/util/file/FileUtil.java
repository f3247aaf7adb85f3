/*
 * Static helpers for file names, relative paths, copying, deleting and moving files and directory
 * trees, and reading text files. The tree operations list entries through FileListUtil, whose
 * static filter field is shared with every other caller, so each operation sets that filter before
 * it lists. deleteDir, copyDir and moveDir recurse into subdirectories and collect per-file
 * failures as text. Once a level is done they throw one FileOperationException with those messages
 * joined by newlines. copyDir and moveDir put the source under the destination as
 * destination/sourceName; copyDir copies files through copy(String, String), while moveDir renames
 * them.
 */
package org.melrobex.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;

import org.melrobex.util.StringUtil;
import org.melrobex.util.file.filter.SimpleFileFilter;
import org.melrobex.util.file.filter.WildcardFileFilter;

/**
 * @description 文件工具类
 */
public class FileUtil
{
	/**
	 * Directories and missing paths give an empty string; otherwise the name is split at '.' with
	 * StringUtil.split, and the last piece is returned when there are at least two pieces.
	 */
	public static String getSuffix(File file)
	{
		if(file.isDirectory())
		{
			return "";
		}

		if(!file.exists())
		{
			return "";
		}

		String name = file.getName();
		String[] names = StringUtil.split(name , '.');
		if(names.length >= 2)
		{
			return names[names.length - 1];
		}
		else
		{
			return "";
		}
	}

	public static String getName(File file)
	{
		if(!file.exists())
		{
			return "";
		}

		String name = file.getName();
		if(file.isDirectory())
		{
			return name;
		}

		int index = 0;
		// A dot must be past position 0 to count, so .profile stays whole, while a.b.txt gives a.b
		// and notes.txt gives notes.
		if((index = name.lastIndexOf('.')) > 0)
		{
			return name.substring(0 , index);
		}
		else
		{
			return name;
		}
	}

	/**
	 * Works on the text only, with no file-system check: the path is split on forward slashes if
	 * it has any, else on backslashes, and the last piece is returned.
	 */
	public static String getName(String path)
	{
		if(StringUtil.empty(path))
		{
			return "";
		}

		// A path that has both kinds of separator is split on forward slashes only, so its
		// backslashes stay inside the pieces.
		String split = path.indexOf('/') >= 0 ? "/" : "\\";
		String[] paths = StringUtil.split(path , split);

		return paths[paths.length - 1];
	}

	/**
	 * Keeps the text before the last separator, which is chosen as in getName(String); a/b/c.txt
	 * gives a/b and dir\file gives dir, with no file-system check.
	 */
	public static String getParentDir(String path)
	{
		if(StringUtil.empty(path))
		{
			return "";
		}

		String split = path.indexOf('/') >= 0 ? "/" : "\\";
		// With no separator the parent is empty.
		int index = path.lastIndexOf(split);
		String dir = index < 0 ? "" : path.substring(0 , index);

		return dir;
	}

	/**
	 * Returns what follows the parent prefix in child, by plain text comparison; parent /a with
	 * child /a/b/c gives /b/c, keeping the leading separator. A child equal to the parent gives an
	 * empty string.
	 */
	public static String getSubPath(String parent , String child) throws FileIsNotParentException
	{
		String relativePath = "";
		if(!child.startsWith(parent))
		{
			throw new FileIsNotParentException(parent , child);
		}

		// startsWith held, so indexOf finds parent at position 0 and the cut starts at
		// parent.length().
		relativePath = child.substring(child.indexOf(parent) + parent.length());

		return relativePath ;
	}

	/**
	 * (以文件的复制)复制文件
	 * @param String sourceFile 源文件
	 * @return File 返回文件
	 */
	public static File copy(String sourceFile) throws
			FilePathInvalidException
			, FileInvalidException
			, IOException
	{
		if(sourceFile == null || StringUtil.empty(sourceFile))
			throw new FilePathInvalidException("源文件路径为空");

		// The empty destination makes copy(String, String) create a temporary file as the target.
		return copy(sourceFile , "");
	}

	/**
	 * (以文件的复制)复制文件
	 * @param String sourceFile 源文件
	 * @param String destFile   目标文件,如果目标文件为空时,生成临时文件
	 * @return File 返回文件
	 */
	public static File copy(String sourceFile , String destFile)
			throws FileInvalidException
			, IOException
	{
		destFile = StringUtil.checkBlank(destFile);
		// A blank destination gives a temporary file "fu_*.mlt" that the caller must keep or
		// remove.
		File dest = StringUtil.empty(destFile) ? File.createTempFile("fu_",".mlt") : new File(destFile);

		// A source that is missing or not a file is reported by copy(File, File) as
		// FileInvalidException.
		return copy(new File(sourceFile) , dest);
	}

	/**
	 * (以文件的复制)复制文件
	 * @param File sourceFile 源文件对象
	 * @return File 目标文件,要设定后再使用
	 */
	public static File copy(File sourceFile)
			throws FileInvalidException
			, IOException
	{
		if(!sourceFile.isFile())
			throw new FileInvalidException("源文件不存在或不是文件");

		// The source is checked here before the temporary file is made, and it is checked again in
		// copy(File, File).
		return copy(sourceFile , File.createTempFile("fu_",".mlt"));
	}

	/**
	 * (以文件的复制)复制文件
	 * @param File sourceFile 源文件对象
	 * @param File destFile 目标文件对象
	 * @return File 目标文件
	 */
	public static File copy(File sourceFile , File destFile)
		throws FileInvalidException
		, IOException
	{
		if(!sourceFile.isFile())
			throw new FileInvalidException("源文件不存在或不是文件");

		// createNewFile makes a missing target; FileOutputStream then truncates any existing
		// content, so the target ends up holding only the copied bytes.
		if(!destFile.isFile()) destFile.createNewFile();

		FileInputStream fis = new FileInputStream(sourceFile);
		FileOutputStream fos = new FileOutputStream(destFile);

		int byteRead = 0;
		// Copies in 10240-byte chunks, so a 25000-byte file is written as 10240, 10240 and 4520
		// bytes; read returns -1 at the end, which ends the loop, and each chunk is flushed.
		byte[] buff = new byte[10240];
		while((byteRead = fis.read(buff)) > 0)
		{
			fos.write(buff,0,byteRead);
			fos.flush();
		}

		fis.close();
		fos.close();

		return destFile;
	}

	/**
	 * 删除目录
	 * @param File parentDir 目录
	 * @return boolean 删除成功返回true
	 * @throws FileInvalidException, FileOperationException
	 */
	public static boolean deleteDir(File parentDir)
			throws FileInvalidException, FileOperationException
	{
		if(!parentDir.isDirectory())
		{
			throw new FileInvalidException(new StringBuffer("目录不存在：")
												.append(parentDir.getAbsolutePath()).toString());
		}

		// Failures are stored as messages instead of being thrown at once, so every file at this
		// level is tried before anything is thrown.
		List errorList = new Vector();
		// The filter is static and copyDir leaves a wildcard filter in it, so it is reset here;
		// the listing is then not limited by an earlier pattern.
		FileListUtil.filter = SimpleFileFilter.instance ;
		List fileList = FileListUtil.getChildrenFile(parentDir);
		for(int i = 0 ; i < fileList.size() ; i++)
		{
			File file = (File) fileList.get(i);
			if(!file.delete())
			{
				errorList.add(new StringBuffer("删除文件[")
                            .append(file.getAbsolutePath())
                            .append("]失败！").toString());
			}
		}

		FileListUtil.filter = SimpleFileFilter.instance ;
		fileList = FileListUtil.getChildrenDir(parentDir);
		for(int i = 0 ; i < fileList.size() ; i++)
		{
			File file = (File) fileList.get(i);
			// Subdirectories are emptied and removed before this directory. A failure inside one
			// throws at once, so the remaining subdirectories and this directory are not tried.
			deleteDir(file);
		}

		//删除自身目录
		if(!parentDir.delete())
		{
			// File.delete removes only an empty directory, so any file or subdirectory left behind
			// also makes this delete fail.
			errorList.add(new StringBuffer("删除目录[")
                        .append(parentDir.getAbsolutePath())
                        .append("]失败！").toString());
		}

		if(errorList.size() > 0)
		{
			String error = "";
			for(int i = 0 ; i < errorList.size() ; i++)
			{
				// Messages are joined with a newline between them, so failures A and B give A\nB.
				error = new StringBuffer(error).append(i == 0 ? "" : "\n").toString();
				error = new StringBuffer(error).append(errorList.get(i).toString()).toString();
			}

			throw new FileOperationException("删除",error);
		}

		return true;
	}

	/**
	 * 拷贝目录
	 * @param File dirSor  源目录对象
	 * @param File dirDest 目标目录对象
	 * @return File 拷贝后生成的目录
	 * @throws FileInvalidException, FileOperationException
	 */
	public static File copyDir(File dirSor , File dirDest)
		throws FileInvalidException, FileOperationException
	{
		// A null pattern makes the three-argument copyDir filter with *.
		return copyDir(dirSor,dirDest,null);
	}

	/**
	 * 拷贝目录
	 * @param File dirSor  源目录对象
	 * @param File dirDest 目标目录对象
	 * @param String filter 通配符
	 * @return File 拷贝后生成的目录
	 * @throws FileInvalidException, FileOperationException
	 */
	public static File copyDir(File dirSor , File dirDest , String filter)
		throws FileInvalidException, FileOperationException
	{
		if(!dirSor.isDirectory())
		{
			throw new FileInvalidException(new StringBuffer("源目录不存在：")
												.append(dirSor.getAbsolutePath()).toString());
		}

		if(!dirDest.isDirectory())
		{
			throw new FileInvalidException(new StringBuffer("目录目录不存在：")
												.append(dirDest.getAbsolutePath()).toString());
		}

		List errorList = new Vector();

		//先在目标目录下生成目录
		File newDest = new File(new StringBuffer(dirDest.getAbsolutePath())
                                    .append(File.separator)
								    .append(dirSor.getName())
								    .toString());
		// The copy root is dirDest plus the source's own name, so copying /src/data into /backup
		// builds /backup/data.
		if(!newDest.isDirectory())
		{
			newDest.mkdirs();
		}

		// Sets the shared static filter to the pattern, or * when none is given, so only matching
		// files at this level are copied; this filter is still set for the subdirectory listing
		// below.
		FileListUtil.filter = new WildcardFileFilter(filter == null ? "*" : filter);
		List fileList = FileListUtil.getChildrenFile(dirSor);
		for(int i = 0 ; i < fileList.size() ; i++)
		{
			File file = (File) fileList.get(i);
			try
			{
				// The target is newDest plus the file name, for example /backup/data/a.txt;
				// copy(String, String) overwrites a file that is already there.
				File tmp = copy(file.getAbsolutePath() , new StringBuffer(dirDest.getAbsolutePath())
														.append(File.separator)
														.append(dirSor.getName())
														.append(File.separator)
														.append(file.getName())
														.toString());
				// copy returns the target it wrote, so a target that is missing afterwards counts
				// as a failure.
				if(!tmp.exists())
				{
					errorList.add(new StringBuffer("拷贝文件[")
										.append(file.getAbsolutePath())
										.append("]失败！").toString());
				}
			}
			catch(IOException e)
			{
                // An IOException from one file is recorded and the loop goes on; a
                // FileInvalidException from copy is not caught and ends the call.
                errorList.add(e.getMessage());
			}
		}

		fileList = FileListUtil.getChildrenDir(dirSor);
		for(int i = 0 ; i < fileList.size() ; i++)
		{
			File file = (File) fileList.get(i);

			// tmp is the same path as newDest, so /src/data/img is copied to /backup/data/img.
			File tmp = new File(new StringBuffer(dirDest.getAbsolutePath())
									    .append(File.separator)
									    .append(dirSor.getName())
									    .toString());

			// The recursive call sets the same pattern again and throws at once if anything below
			// it fails, before this level reports its own errors.
			copyDir(file , tmp,filter);
		}

		if(errorList.size() > 0)
		{
			String error = "";
			for(int i = 0 ; i < errorList.size() ; i++)
			{
				error = new StringBuffer(error).append(i == 0 ? "" : "\n").toString();
				error = new StringBuffer(error).append(errorList.get(i).toString()).toString();
			}

			throw new FileOperationException("拷贝",error);
		}

		return newDest;
	}

	/**
	 * 移动目录
	 * @param File dirSor  源目录对象
	 * @param File dirDest 目标目录对象
	 * @return File 移动后生成的目录
	 * @throws FileInvalidException, FileOperationException
	 */
	public static File moveDir(File dirSor , File dirDest)
		throws FileInvalidException, FileOperationException
	{
		if(!dirSor.isDirectory())
		{
			throw new FileInvalidException(new StringBuffer("源目录不存在：")
												.append(dirSor.getAbsolutePath()).toString());
		}

		if(!dirDest.isDirectory())
		{
			throw new FileInvalidException(new StringBuffer("目标目录不存在：")
												.append(dirDest.getAbsolutePath()).toString());
		}

		List errorList = new Vector();
		FileListUtil.filter = SimpleFileFilter.instance ;

		//先在目标目录下生成目录
		File newDest = new File(new StringBuffer(dirDest.getAbsolutePath())
								    .append(File.separator)
								    .append(dirSor.getName())
								    .toString());
		if(!newDest.isDirectory())
		{
			newDest.mkdirs();
		}

		FileListUtil.filter = SimpleFileFilter.instance ;
		List fileList = FileListUtil.getChildrenFile(dirSor);
		for(int i = 0 ; i < fileList.size() ; i++)
		{
			File file = (File) fileList.get(i);
			// Each file is moved by renaming it into newDest; a failed rename leaves the file
			// where it was and is recorded instead of thrown.
			if(!file.renameTo(new File(new StringBuffer(dirDest.getAbsolutePath())
										.append(File.separator)
										.append(dirSor.getName())
										.append(File.separator)
										.append(file.getName())
										.toString())))
			{
				errorList.add(new StringBuffer("移动文件[")
									.append(file.getAbsolutePath())
									.append("]失败，请检查目标文件是否已存在！").toString());
			}
		}

		fileList = FileListUtil.getChildrenDir(dirSor);
		for(int i = 0 ; i < fileList.size() ; i++)
		{
			File file = (File) fileList.get(i);
			// tmp is the same path as newDest, so each subdirectory is moved inside the new
			// directory.
			File tmp = new File(new StringBuffer(dirDest.getAbsolutePath())
									    .append(File.separator)
									    .append(dirSor.getName())
									    .toString());
			// The recursive call already deletes the moved subdirectory, or throws; the delete
			// below only runs if it is still there.
			moveDir(file , tmp);

			if(file.exists() && !file.delete())
			{
				errorList.add(new StringBuffer("删除子目录失败：")
									.append(file.getAbsolutePath()).toString());
			}
		}

		// File.delete removes only an empty directory, so a file whose rename failed also makes
		// this delete fail and adds a second message.
		if(!dirSor.delete())
		{
			errorList.add(new StringBuffer("删除目录失败：")
								.append(dirSor.getAbsolutePath()).toString());
		}

		if(errorList.size() > 0)
		{
			String error = "";
			for(int i = 0 ; i < errorList.size() ; i++)
			{
				error = new StringBuffer(error).append(i == 0 ? "" : "\n").toString();
				error = new StringBuffer(error).append(errorList.get(i).toString()).toString();
			}

			throw new FileOperationException("移动",error);
		}

		return newDest;
	}

    public static String readWholeTextFile(File file) throws FileInvalidException, IOException
	{
		// A null or missing file throws FileInvalidException; an existing directory passes this
		// check, and RandomAccessFile then throws an IOException.
		if(file == null || !file.exists())
			throw new FileInvalidException("文件为null或不存在");

		RandomAccessFile raf = new RandomAccessFile(file,"r");
		StringBuffer sb = new StringBuffer();
		String sTmp = null ;
		// readLine reads bytes as Latin-1 chars; they are turned back into bytes and decoded with
		// the platform charset. Line breaks are dropped and lines are joined (readWholeTextFileEx
		// keeps them).
		while((sTmp = raf.readLine()) != null)
		{
			sb.append(new String(sTmp.getBytes("ISO8859_1")));
		}

		raf.close();

        return sb.toString();
    }

    public static String readWholeTextFileEx(File file) throws FileInvalidException, IOException
	{
		// Same checks and decoding as readWholeTextFile; only the handling of line breaks differs.
		if(file == null || !file.exists())
			throw new FileInvalidException("文件为null或不存在");

		RandomAccessFile raf = new RandomAccessFile(file,"r");
		StringBuffer sb = new StringBuffer();
		String sTmp = null ;
		while((sTmp = raf.readLine()) != null)
		{
			// A newline goes before every line, so the result starts with "\n" and has no trailing
			// one. Each line is decoded with the platform charset, like readWholeTextFile.
			sb.append('\n').append(new String(sTmp.getBytes("ISO8859_1")));
		}

		raf.close();

        return sb.toString();
    }

	public static void main(String[] args) throws FileInvalidException, IOException
	{
		// The path is relative, so it resolves against the working directory; the file's lines are
		// printed joined without breaks.
		File xmlFile = new File("loginreturn_1m.xml");
		System.out.println(readWholeTextFile(xmlFile));
	}
}

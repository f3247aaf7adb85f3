package org.melrobex.util.file;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Vector;

import org.melrobex.util.file.filter.SimpleFileFilter;

/**
 * <pre>
 * @description 获取目录下所有文件列表工具类
 */
public class FileListUtil
{
	/**
	 * 空列表
	 */
	public static Vector EMPTY_LIST = new Vector();

	/**
	 * 过滤器
	 */
	public static FileFilter filter = SimpleFileFilter.instance;

	/**
	 * 列出文件
	 */
	public static final int FILE_TYPE_FILE = 0 ;

	/**
	 * 只列出目录
	 */
	public static final int FILE_TYPE_DIR = 2 ;

	/**
	 * 文件及目录都列出
	 */
	public static final int FILE_TYPE_BOTH = 4 ;

	/**
	 * 工具类私有构造方法
	 */
	private FileListUtil(){}

	/**
	 * 获取目录下的所有文件
	 * @param path
	 * @return List
	 */
	public static List getAllChildrenFile(String path)
	{
		// Null, empty or non-directory paths all give the shared EMPTY_LIST rather than null.
		if(path == null || "".equals(path))
		{
			return EMPTY_LIST ;
		}

		File parent = new File(path);
		if(!parent.isDirectory())
		{
			return EMPTY_LIST ;
		}

		 return getAllChildrenFile(parent);
	}

	/**
	 * 获取目录下的所有文件
	 * @param parent
	 * @return List
	 */
	public static List getAllChildrenFile(File parent)
	{
		 return getAllChildren(parent , FILE_TYPE_FILE);
	}

	/**
	 * 获取目录下的所有子目录
	 * @param path
	 * @return List
	 */
	public static List getAllChildrenDir(String path)
	{
		if(path == null || "".equals(path))
		{
			return EMPTY_LIST ;
		}

		File parent = new File(path);
		if(!parent.isDirectory())
		{
			return EMPTY_LIST ;
		}

		 return getAllChildrenDir(parent);
	}

	/**
	 * 获取目录下的所有子目录
	 * @param parent
	 * @return List
	 */
	public static List getAllChildrenDir(File parent)
	{
		return getAllChildren(parent , FILE_TYPE_DIR);
	}

	/**
	 * 获取目录下的所有文件
	 * @param parent
	 * @return List
	 */
	public static List getAllChildren(File parent , int type)
	{
		if(!parent.isDirectory())
		{
			return EMPTY_LIST ;
		}

		// Recursive walk: files and directories are added depth-first, a directory before its own
		// contents.
		List children = new Vector();
		// Uses the static filter, which FileUtil reassigns before each listing; the filter also
		// applies at every depth.
		File[] files = parent.listFiles(filter);

		// listFiles returns null on an I/O error, such as an unreadable directory: nothing is added.
		for(int i = 0 ; files != null && i < files.length ; i++)
		{
			if(files[i].isFile())//文件
			{
				if(type == FILE_TYPE_FILE || type == FILE_TYPE_BOTH)
					children.add(files[i]);
			}
			else if(files[i].isDirectory())//目录
			{
				// Recursion runs for every directory whatever the type, so FILE_TYPE_FILE still
				// reaches nested files.
				if(type == FILE_TYPE_DIR || type == FILE_TYPE_BOTH)
					children.add(files[i]);

				children.addAll(getAllChildren(files[i] , type));
			}
		}

		return children ;
	}

	/**
	 * 获取目录下的所有文件
	 * @param path
	 * @return List
	 */
	public static List getChildrenFile(String path)
	{
		if(path == null || "".equals(path))
		{
			return EMPTY_LIST ;
		}

		File parent = new File(path);
		if(!parent.isDirectory())
		{
			return EMPTY_LIST ;
		}

		 return getChildrenFile(parent);
	}

	/**
	 * 获取目录下的所有文件(只有1级)
	 * @param parent
	 * @return List
	 */
	public static List getChildrenFile(File parent)
	{
		 return getChildren(parent , FILE_TYPE_FILE);
	}

	/**
	 * 获取目录下的子目录
	 * @param path
	 * @return List
	 */
	public static List getChildrenDir(String path)
	{
		if(path == null || "".equals(path))
		{
			return EMPTY_LIST ;
		}

		File parent = new File(path);
		if(!parent.isDirectory())
		{
			return EMPTY_LIST ;
		}

		 return getChildrenDir(parent);
	}

	/**
	 * 获取目录下的子目录(只有1级)
	 * @param parent
	 * @return List
	 */
	public static List getChildrenDir(File parent)
	{
		 return getChildren(parent , FILE_TYPE_DIR);
	}

	/**
	 * 获取目录下的所有文件
	 * @param parent
	 * @return List
	 */
	public static List getChildren(File parent , int type)
	{
		// Only one level; subdirectories are never entered.
		if(!parent.isDirectory())
		{
			return EMPTY_LIST ;
		}

		// A fresh Vector is built per call, unlike the shared EMPTY_LIST returned on the early
		// exits.
		List children = new Vector();
		File[] files = parent.listFiles(filter);

		for(int i = 0 ; files != null && i < files.length ; i++)
		{
			// An entry that is neither file nor directory, such as a broken link, is skipped.
			if(files[i].isFile() && (type == FILE_TYPE_FILE || type == FILE_TYPE_BOTH))//文件
			{
				children.add(files[i]);
			}

			if(files[i].isDirectory() && (type == FILE_TYPE_DIR || type == FILE_TYPE_BOTH))//目录
			{
				children.add(files[i]);
			}
		}

		return children ;
	}
}

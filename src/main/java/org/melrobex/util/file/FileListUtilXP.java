package org.melrobex.util.file;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Vector;

import org.melrobex.util.file.filter.SimpleFileFilter;

/**
 * 
 * 描述 获取目录下所有文件列表工具类(XP)
 */
public class FileListUtilXP
{
	/**
	 * 空列表
	 */
	public Vector EMPTY_LIST = new Vector();

	/**
	 * 过滤器
	 */
	public FileFilter filter = SimpleFileFilter.instance;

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
	 * 获取目录下的所有文件
	 * @param path
	 * @return List
	 */
	public List getAllChildrenFile(String path)
	{
		// Same rules as FileListUtil, but filter and EMPTY_LIST are per instance, so callers do
		// not change each other's filter.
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
	public List getAllChildrenFile(File parent)
	{
		 return getAllChildren(parent , FILE_TYPE_FILE);
	}

	/**
	 * 获取目录下的所有子目录
	 * @param path
	 * @return List
	 */
	public List getAllChildrenDir(String path)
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
	public List getAllChildrenDir(File parent)
	{
		return getAllChildren(parent , FILE_TYPE_DIR);
	}

	/**
	 * 获取目录下的所有文件
	 * @param parent
	 * @return List
	 */
	public List getAllChildren(File parent , int type)
	{
		if(!parent.isDirectory())
		{
			return EMPTY_LIST ;
		}

		List children = new Vector();
		// listFiles gives null on an I/O error, such as an unreadable directory: nothing is added.
		File[] files = parent.listFiles(filter);

		for(int i = 0 ; files != null && i < files.length ; i++)
		{
			if(files[i].isFile())//文件
			{
				if(type == FILE_TYPE_FILE || type == FILE_TYPE_BOTH)
					children.add(files[i]);
			}
			else if(files[i].isDirectory())//目录
			{
				// Directories are always walked, even when only files are wanted.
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
	public List getChildrenFile(String path)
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
	public List getChildrenFile(File parent)
	{
		 return getChildren(parent , FILE_TYPE_FILE);
	}

	/**
	 * 获取目录下的子目录
	 * @param path
	 * @return List
	 */
	public List getChildrenDir(String path)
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
	public List getChildrenDir(File parent)
	{
		 return getChildren(parent , FILE_TYPE_DIR);
	}

	/**
	 * 获取目录下的所有文件
	 * @param parent
	 * @return List
	 */
	public List getChildren(File parent , int type)
	{
		// One level only; type picks files, directories or both.
		if(!parent.isDirectory())
		{
			return EMPTY_LIST ;
		}

		List children = new Vector();
		File[] files = parent.listFiles(filter);

		for(int i = 0 ; files != null && i < files.length ; i++)
		{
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

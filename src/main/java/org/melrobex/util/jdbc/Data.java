package org.melrobex.util.jdbc;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.melrobex.util.StringUtil;

/**
 * 
 * 基于MicroSoft ACCESS的数据库操作
 * 
 */
public class Data{
	public static final int SOURCE_ODBC = 0;
	public static final int SOURCE_ACESS = 1;
	private Connection sqlConn = null;
	private Statement sqlStmt = null;

	public Data(String strConnStr){
		this(strConnStr,"","");
	}
	
	public Data(String path, int type){
		this(path,"","",type);
	}
	
	public Data(String path,String strUserName,String strUserPwd,int type){
		// With SOURCE_ODBC the path is used as a DSN. Otherwise it becomes an Access driver string
		// with DBQ=path, which still goes through the ODBC connect and gets the "jdbc:odbc:"
		// prefix.
		this(type==SOURCE_ODBC?path:"Driver={MicroSoft Access Driver (*.mdb)};DBQ="+path, strUserName, strUserPwd);
		
	}
	
	/**
	 * 连接方法
	 * @param strODBCName String DSN名字
	 * @param strUserName String 用户名
	 * @param strUserPass String 用户密码
	 */
	public Data(String strODBCName,String strUserName,String strUserPass)
	{
		try
		{
		// A failed driver load is only printed and construction continues. If connect then fails,
		// sqlConn and sqlStmt stay null, and later calls print the error and return -1 or null.
		Class.forName("sun.jdbc.odbc.JdbcOdbcDriver").newInstance();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		connect(strODBCName,strUserName,strUserPass);
	}
	/**
	 * 连接方法
	 * @param strDriver String 驱动名称
	 * @param strConnStr String 连接字符串
	 */
	public Data(String strDriver,String strConnStr){
		try{
			Class.forName(strDriver).newInstance();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		connect(strConnStr);
	}
	
	public Data(String strDriver,String strConnStr,String userName,String password){
		try{
			Class.forName(strDriver).newInstance();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		connect(strConnStr,userName,password,false);
	}
	
	/**
	 * 连接方法
	 * @param strODBCName String DSN名字
	 * @param strUserName String 用户名字
	 * @param strUserPass String 用户密码
	 * @return int 0：连接成功 -1：连接失败
	 */
	private int connect(String strODBCName,String strUserName,String strUserPass){
		return connect(strODBCName,strUserName,strUserPass,true);
	}
	/**
	 * 连接方法
	 * @param strODBCName String DSN名字
	 * @param strUserName String 用户名字
	 * @param strUserPass String 用户密码
	 * @return int 0：连接成功 -1：连接失败
	 */
	private int connect(String strODBCName,String strUserName,String strUserPass,boolean isOdbc){
		try{
			if(isOdbc){
				sqlConn = DriverManager.getConnection(new StringBuffer("jdbc:odbc:").append(strODBCName).toString(),strUserName,strUserPass);
			}
			else{
				sqlConn = DriverManager.getConnection(strODBCName,strUserName,strUserPass);
			}
			// The statement must be scrollable because queryEx calls first() and relative() on its
			// result sets.
			sqlStmt = sqlConn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			return 0;
		}
		catch(Exception e){
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * 连接方法
	 * @param strConnStr String 数据库连接字符串
	 * @return int 0：连接成功 -1：连接失败
	 */
	private int connect(String strConnStr)
	{
		try
		{
			sqlConn = DriverManager.getConnection(strConnStr);
			sqlStmt = sqlConn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			return 0;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * 获取查询记录数
	 * @param sqlCommand String 查询SQL语句
	 * @return int 查询记录数
	 */
	public  int getResultNum(String sqlCommand){
		if(StringUtil.empty(sqlCommand)){
			return -1;
		}
		// Only commands starting with "select", in any case and with no leading space, are counted
		// with COUNT(*). Others walk every row.
		if(sqlCommand.toLowerCase().startsWith("select")){
			return getResultNumByCount(sqlCommand);
		}
		
		ResultSet sqlRs = query(sqlCommand);
		int rsNum = 0;
		if(sqlRs == null){
			return -1;
		}
		try{
			// query() has already moved to row 1, so each pass counts one row until after the
			// last. A query with no rows gives -1 here, not 0.
			while(!sqlRs.isAfterLast()){
				rsNum ++;
				sqlRs.next();
			}
			return rsNum;
		}
		catch(SQLException e){
			e.printStackTrace();
			return 0;
		}
	}
	
	
	/**
	 * 通过Count方式得到结果集数量
	 * @param sqlCommand
	 * @return
	 */
	public int getResultNumByCount(String sqlCommand){
		if(StringUtil.empty(sqlCommand)){
			return -1;
		}
		// "from" as a whole word, so a column such as fromDate before the clause is passed over.
		Matcher mFrom = Pattern.compile("(?i)\\bfrom\\b").matcher(sqlCommand);
		// The first whole-word "from" is used, even when it belongs to a subquery in the select
		// list.
		int iFrom = mFrom.find() ? mFrom.start() : -1;
		if(iFrom<0) return -1;
		// A trailing ORDER BY (parentheses balanced, so not one inside a subquery) is left out of the count.
		String sFrom = sqlCommand.substring(iFrom).replaceFirst("(?is)\\s+order\\s+by\\s+([^()]|\\([^()]*\\))*$", "");
		// Example: "select a from t where x=1 order by a" becomes "Select COUNT(*) as COUNT from t
		// where x=1".
		String newSql = new StringBuffer("Select COUNT(*) as COUNT ").append(sFrom).toString();
	
		ResultSet sqlRs = query(newSql);
		if(sqlRs == null){
			return -1;
		}
		try {
			// query() has already positioned the cursor on the single count row.
			int rowCount  = sqlRs.getInt("COUNT");
			sqlRs.close();
			return rowCount;
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	
	/**
	 * SQL查询方法
	 * @param sqlCommand String查询SQL语句
	 * @return ResultSet 成功：返回查询结果集 失败：返回null
	 */
	public ResultSet query(String sqlCommand){
		try
		{
			// All queries share one Statement. Executing it closes the ResultSet it returned
			// before, so a caller must finish one result set before running the next query.
			ResultSet sqlRs = sqlStmt.executeQuery(sqlCommand);
			
			// The result set is returned already on its first row. No rows gives null, the same as
			// an error.
			if(!sqlRs.next()){ //移到第一条记录
				return null;
			}
			return sqlRs;
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
     
	/**
	 * 扩展查询：返回数组。
	 * @param sqlCommand String 查询SQL语句。
	 * @return Hashtable[] 成功：返回查询结果数组 失败：返回null。
	 */
	public Hashtable[] queryEx(String sqlCommand){
		try{
			// The full row count is used as the size so every row is returned. A count of -1 gives
			// null.
			int rsNum = this.getResultNum(sqlCommand);
			return queryEx(sqlCommand,0,rsNum);
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 取分页查询语句
	 * @param sqlCommand
	 * @param pageNo 第几页 pageNo=1时为第一页
	 * @param pageSize  每页容纳条数
	 * @return
	 */
	public Hashtable[] queryPage(String sqlCommand,int pageNo,int pageSize){
		if(pageNo<1){
			pageNo = 1;
		}
		// Example: pageNo 3 and pageSize 20 give start 40, so rows 41 to 60 are returned.
		int start = (pageNo-1)*pageSize;
		return queryEx(sqlCommand,start,pageSize);
	}

	/**
	 * 扩展查询：返回数组。
	 * @param sqlCommand String 查询SQL语句。
	 * @return Hashtable[] 成功：返回查询结果数组 失败：返回null。
	 */
	public Hashtable[] queryEx(String sqlCommand,int startNo,int size){
		Hashtable[] htRs = null;
		String[] sColName = null;
		int rsNum = 0;
		int realNum = 0; 
		int start = startNo;
		int iTmp = 0;
		
		try{
			rsNum = this.getResultNum(sqlCommand);
			if (start<=0) {
				start = 0;
			}
			if(rsNum == 0 || rsNum<start){ //	没有数据
				return null;
			}
			
			if(rsNum-start<size){
				// Example: 45 rows, start 40 and size 20 give realNum 5.
				realNum = rsNum-start;
			}
			else{
				realNum = size;
			}
			htRs = new Hashtable[realNum];
			
			
			// The query runs again because the count above may have used its own COUNT(*)
			// statement on the shared Statement. The loop also stops at isAfterLast in case rows
			// changed in between.
			ResultSet sqlRs = sqlStmt.executeQuery(sqlCommand);
			sColName = getColName(sqlRs);
			if(sColName==null){
				return null;
			}
			sqlRs.first();
			if(start>0){
				// Moving relative(start) from row 1 lands on row start + 1, skipping start rows.
				if(!sqlRs.relative(start)){
					return null;
				}
			}
			
			while ((!sqlRs.isAfterLast()) && iTmp<realNum){
				htRs[iTmp] = new Hashtable();
				for (int i = 0; i < sColName.length; i++){
					// Column values that are null are stored as "" because Hashtable rejects null
					// values. Columns with the same name share one key.
					if (sqlRs.getString(sColName[i])!=null)
						htRs[iTmp].put(sColName[i],sqlRs.getString(sColName[i]));
					else
						htRs[iTmp].put(sColName[i],"");
				}
				sqlRs.next(); //行下移
				iTmp++;
			}
			return htRs;
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 *   取列名
	 * @param rs ResultSet 结果集
	 * @return String[] 返回列名字符串数组
	 */
	private String[] getColName(ResultSet rs){
		int colNum = 0;
		String[] sTmp = null;
		try
		{
			ResultSetMetaData md = rs.getMetaData();
			colNum = md.getColumnCount();
			sTmp = new String[colNum];
			for (int i = 0; i < colNum; i++){
				sTmp[i] = md.getColumnName(i + 1);
			}
			return sTmp;
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	
	/**
	 * update，delete方法
	 * @param sqlCommand String 更新SQL语句
	 * @return int 返回受影响记录数
	 */
	public int update(String sqlCommand){
		try
		{
			int tmp = sqlStmt.executeUpdate(sqlCommand);
			// In auto-commit mode the update is already committed, and some drivers refuse commit.
			if(!sqlConn.getAutoCommit()) sqlConn.commit();
			return tmp;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * 关闭连接方法
	 * @return int 成功：返回 0 失败：返回 -1
	 */
	public int close(){
		try
		{
			sqlStmt.close();
			sqlConn.close();
			return 0;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * 转换为中文
	 * @param s String 输入的字符串
	 * @return String 返回的字符串
	 */
	public  static String CNStr(String s){
		try{
			// The string's characters are taken back as ISO8859-1 bytes and decoded as GB2312. An
			// unsupported charset gives "".
			return new String(s.getBytes("ISO8859-1"),"GB2312");
		}
		catch(UnsupportedEncodingException e){
			return "";
		}
	}
	
	/**
	 * 测试
	 * @param args
	 */
	public static void main(String args[]){
		Data data  = new Data("D:\\0.My Works\\2.Java Work\\util\\相关文件示例\\data.mdb",SOURCE_ACESS);
		String sql = "Select * From table1";
		
		Hashtable[] ht = null;
		int rsNum = data.getResultNum(sql);
		System.out.println(new StringBuffer("共有").append(rsNum).append("条记录满足条件。").toString());
		ht = data.queryEx(sql, 0, 25);
		
		if (ht!=null){
			for (int i=0;i<ht.length;i++){
				System.out.println(new StringBuffer(String.valueOf(i)).append(":UserName=").append(ht[i].get("UserName")).append("; UserPassWord=").append(ht[i].get("UserPassWord")).toString());
			}
		}
		else{
			System.out.println("无满足条件的记录！");
		}
	}
}

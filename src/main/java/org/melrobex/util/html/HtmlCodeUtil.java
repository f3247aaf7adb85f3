package org.melrobex.util.html;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.melrobex.util.StringUtil;

/**
 * 提供页面代码编码、过滤功能。
 * 
 */
public class HtmlCodeUtil {	
	
	/**
	 * 批量替换关键字。
	 * @param strContent String 内容字符串
	 * @param strFilter String 过滤列表，形如"key1=value1|key2=value2"
	 * @return String 过滤反馈字符串。
	 */
	public static String filter(String strContent,String strFilter){
		if (StringUtil.empty(strContent)) return strContent;
		if (StringUtil.empty(strFilter)) return strContent;
		// An entry is kept only when it splits into exactly two parts on "=".
		String[] sTmp = StringUtil.split(strFilter,"|");
		if (sTmp.length==0) return strContent;
		
		Map map = new HashMap();
		String[] sSingleFilter;
		for (int i = 0; i < sTmp.length; i++){
			sSingleFilter = StringUtil.split(sTmp[i],"=");
			if (sSingleFilter.length==2){
				// A later pair with the same key overwrites the earlier one.
				map.put(sSingleFilter[0],sSingleFilter[1]);
			}
		}
		
		return filter(strContent,map);
	}
	
	/**
	 * 根据哈西表内容进行过滤。
	 * @param strContent String 字符串。
	 * @param filterMap Map 过滤表。
	 * @return String 过滤反馈字符串。
	 */
	public static String filter(String strContent,Map filterMap){
		if (StringUtil.empty(strContent)) return strContent;
		if (filterMap==null) return strContent;
		if (filterMap.size()==0) return strContent;
		
		// HashMap iteration order is not defined, so when one replacement's output contains
		// another key, the result can depend on that order.
		Iterator it = filterMap.keySet().iterator();
		String sOri,sNew;
		while (it.hasNext()){
			sOri = (String)it.next();
			sNew = (String)filterMap.get(sOri);
			// Entries with an empty key or an empty value are skipped, so a filter cannot delete
			// text.
			if (StringUtil.empty(sOri) || StringUtil.empty(sNew)) continue ;
			strContent = StringUtil.replace(strContent,sOri,sNew);
		}
		return strContent;
	}
	
	/**
	 * 过滤&gt;和&lt;，并替换成HTML字符
	 * @param str String 待过滤字符串
	 * @return String 过滤反馈字符串
	 */
	public static String htmlEncode(String str){
		if (StringUtil.empty(str)) return str;
		str = StringUtil.replace(str,">","&gt;");
		str = StringUtil.replace(str,"<","&lt;");
		return str;
	}
	
	/**
	 * &gt;、&lt;及自定义过滤
	 * @param str String 字符串
	 * @param strFilter String 过滤列表，形如"key1=value1|key2=value2"
	 * @return String 过滤反馈字符串
	 */
	public static String htmlEncodeWithFilter(String str,String strFilter){
		if (StringUtil.empty(str)) return str;
		// Encoding runs before the filter, so "<" or ">" in a filter value is inserted unescaped.
		str = htmlEncode(str);
		str = filter(str,strFilter);
		return str;
	}
	
	/**
	 * &gt;、&lt;及自定义过滤
	 * @param str String 字符串
	 * @param filterMap Map 过滤表
	 * @return String 过滤反馈字符串。
	 */
	public static String htmlEncodeWithFilter(String str,Map filterMap){
		if (StringUtil.empty(str)) return str;
		str = htmlEncode(str);
		str = filter(str,filterMap);
		return str;
	}
	
	/**
	 * &gt;和&lt;的反向过滤
	 * @param str String 字符串
	 * @return String 反向过滤返回字符串。
	 */
	public static String htmlDecode(String str){
		if (StringUtil.empty(str)) return str;
		str = StringUtil.replace(str,"&gt;",">");
		str = StringUtil.replace(str,"&lt;","<");
		// This also turns "&nbsp;", "&quot;", "&#39;", "<br>" and "</p><p>" back into plain
		// characters.
		str = html2Form(str);
		return str;
	}
	
	/**
	 * 从表单输入到HTML代码
	 * @param str String 表单提交来的字符
	 * @return String 过滤返回字符。
	 */
	public static String form2Html(String str){
		if (StringUtil.empty(str)) return str;
		str = StringUtil.replace(str,new String(new char[]{' '}),"&nbsp;");
		// A tab becomes a single "&nbsp;", so html2Form turns it back into a space, not a tab.
		str = StringUtil.replace(str,new String(new char[]{'\t'}),"&nbsp;");
		str = StringUtil.replace(str,new String(new char[]{'"'}),"&quot;");
		str = StringUtil.replace(str,new String(new char[]{'\''}),"&#39;");
		// "\r" is dropped before "\n" is replaced, so "\r\n" yields one "<br>".
		str = StringUtil.replace(str,new String(new char[]{'\r'}),"");
		str = StringUtil.replace(str,new String(new char[]{'\n'}),"<br>");	
		return str;
	}
	
	/**
	 * 从HTML到表单输入
	 * @param str String HTML内容字符串
	 * @return String 过滤返回字符。
	 */
	public static String html2Form(String str){
		if (StringUtil.empty(str)) return str;
		str = StringUtil.replace(str,"&nbsp;",new String(new char[]{' '}));
		str = StringUtil.replace(str,"&quot;",new String(new char[]{'"'}));
		str = StringUtil.replace(str,"&#39;",new String(new char[]{'\''}));
		str = StringUtil.replace(str,"</p><p>",new String(new char[]{'\n','\n'}));
		str = StringUtil.replace(str,"<br>",new String(new char[]{'\n'}));
		return str;
	}
	
	
	/**
	 * 将字符串中的单引号加倍
	 * @param strSQL 字符串。
	 * @return 反馈字符串。
	 */
	public static String checkSqlStr(String strSQL){
		if (StringUtil.empty(strSQL)) return strSQL;
		// Each quote is doubled for use inside a SQL string literal, e.g. O'Neil becomes O''Neil.
		strSQL = StringUtil.replace(strSQL,"'","''");
		return strSQL;
	}
}

/*
 * Converts between Date values and compact "yyyyMMdd" and "HHmmss" strings, and does day, month
 * and weekday arithmetic on them. Methods that take a string parse it through stringToDate, which
 * builds the date via DateAdapter. The day adders step in whole 24-hour spans before formatting
 * back to "yyyyMMdd".
 */
package org.melrobex.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static String dateToString(Date date){ return dateToString(date,"yyyyMMdd"); }
	public static String dateToString(Date date,String formatstr){
		if(date==null)
			return null;
		SimpleDateFormat format = new SimpleDateFormat(formatstr);
		return format.format(date);
	}
	public static Date stringToDate(String str){
		// Expects at least eight leading digits laid out as yyyyMMdd; shorter or non-numeric text
		// throws from substring or parseInt.
		if(StringUtil.empty(str))
			return null;
		Date date = new Date();
		// start from the first day so that changing year/month cannot roll over
		date = DateAdapter.setDate(date,1);
		// Subtracting 1900 offsets the 1900 that DateAdapter.setYear adds back. Month digits "07"
		// become 6 because Calendar months start at 0. The time of day stays that of the current
		// moment.
		date = DateAdapter.setYear(date,Integer.parseInt(str.substring(0,4))-1900);
		date = DateAdapter.setMonth(date,Integer.parseInt(str.substring(4,6))-1);
		date = DateAdapter.setDate(date,Integer.parseInt(str.substring(6,8)));
		return date;
	}
	public static String getcurdate(){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date date = Calendar.getInstance().getTime();
		return format.format(date);
	}
	public static String getcurtime(){
		SimpleDateFormat format = new SimpleDateFormat("HHmmss");
		Date date = Calendar.getInstance().getTime();
		return format.format(date);
	}
	public static String dateAdd(String curdate,int delta){
		Date date = stringToDate(curdate);
		// 24L makes the product long, so large deltas do not overflow int; a delta of 2 adds
		// 172,800,000 ms.
		long longvalue = date.getTime()+delta*24L*60*60*1000;
		Date date1 = new Date(longvalue);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(date1);
	}

	/**
	 * With compAll the full instants are compared. Otherwise only year, month and day of month are
	 * compared, ignoring time of day, giving -1, 0 or 1.
	 */
	public static int dateComparator(Date source, Date target, boolean compAll) {
		if (compAll) {
			return source.compareTo(target);
		}
		if (DateAdapter.getYear(source) > DateAdapter.getYear(target)) {
			return 1;
		}
		if (DateAdapter.getYear(source) < DateAdapter.getYear(target)) {
			return -1;
		}
		if (DateAdapter.getMonth(source) > DateAdapter.getMonth(target)) {
			return 1;
		}
		if (DateAdapter.getMonth(source) < DateAdapter.getMonth(target)) {
			return -1;
		}
		if (DateAdapter.getDate(source) > DateAdapter.getDate(target)) {
			return 1;
		}
		if (DateAdapter.getDate(source) < DateAdapter.getDate(target)) {
			return -1;
		}
		return 0;
	}

	public static Date dateDayAdder(Date date,int days){ return dateAdder(date,days,Calendar.DAY_OF_MONTH); }
	public static Date dateMonthAdder(Date date,int months){ return dateAdder(date,months,Calendar.MONTH); }
	public static Date dateAdder(Date date,int amount,int field){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(field,amount);
		return cal.getTime();
	}

	/**
	 * Inserts colons after the second and fourth characters, so "093015" gives "09:30:15". Null or
	 * empty gives "", and fewer than four characters throws.
	 */
	public static String getTimeView(String timeStr){
		String timeView = "";
		if(timeStr==null||timeStr.length()==0){
			return "";
		}else{
			timeView = timeStr.substring(0,2);
			timeView +=":";
			timeView +=timeStr.substring(2,4);
			timeView +=":";
			timeView +=timeStr.substring(4);
		}
		return timeView;
	}

	public static String dateDashAdder(String source){
		String result=source;
		// Only an exactly eight-character string gets dashes; anything else, null included, is
		// returned unchanged.
		if(result!=null&&result.length()==8)
		{
			result=result.substring(0,4)+"-"+result.substring(4,6)+"-"+
					result.substring(6);
		}
		return result;
	}

	public static String dateDashRemover(String source){
		String result=source;
		if(result!=null){
			result=StringUtil.replace(result,"-","");
		}
		return result;
	}

	public static String getNextDay(String curdate){
		Date date = stringToDate(curdate);
		long longvalue = date.getTime()+24*60*60*1000;
		Date date1 = new Date(longvalue);
		return dateToString(date1);
	}

	public static String getLastDay(String curdate){
		Date date = stringToDate(curdate);
		long longvalue = date.getTime()-24*60*60*1000;
		Date date1 = new Date(longvalue);
		return dateToString(date1);
	}

	public static String getNextMonday(){
		return getNextMonday(new Date());
	}
	public static String getNextMonday(String date){
		return getNextMonday(stringToDate(date));
	}
	public static String getNextMonday(Date date){
		if(date==null)
			date = new Date();
		// getDay gives 0 for Sunday through 6 for Saturday. Sunday yields 1, Saturday 2, and
		// Monday 0, which becomes 7, so the result is always 1 to 7 days ahead.
		int delta = (7-DateAdapter.getDay(date)+1)%7;
		if(delta==0)
			delta = 7;
		return dateAdd(dateToString(date),delta);
	}

	public static String getNextSunday(){
		return getNextSunday(new Date());
	}
	public static String getNextSunday(String date){
		return getNextSunday(stringToDate(date));
	}
	public static String getNextSunday(Date date){
		if(date==null)
			date = new Date();
		// Sunday gives 0+7=7, Monday 6+7=13 and Saturday 1+7=8, so the result is the Sunday 7 to
		// 13 days ahead.
		int delta = (7-DateAdapter.getDay(date))%7;
		delta = delta+7;
		return dateAdd(dateToString(date),delta);
	}
	public static int getDay(String date){
		return DateAdapter.getDay(stringToDate(date));
	}
	public static String getDayDesc(String date){
		return getDayDesc(stringToDate(date));
	}
	public static String getDayDesc(Date date){
		// Null and any weekday number outside 0 to 6 fall back to the same label.
		if(date==null)
			return "妖怪日";
		int dow = DateAdapter.getDay(date);
		if(dow==0)
			return "星期日";
		else if(dow==1)
			return "星期一";
		else if(dow==2)
			return "星期二";
		else if(dow==3)
			return "星期三";
		else if(dow==4)
			return "星期四";
		else if(dow==5)
			return "星期五";
		else if(dow==6)
			return "星期六";
		else
			return "妖怪日";
	}
}

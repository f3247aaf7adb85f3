/*
 * Builds current date and time strings from Calendar fields. Each synchronized method stores a
 * fresh snapshot in the static field before reading it. time(String,boolean) composes the
 * unsynchronized hour, miniute, second and millsecond readers, which read whatever snapshot was
 * stored last, so they only match the present after one of the storing methods has run.
 */
package org.melrobex.util;

import java.util.Calendar;

public class DateAndTimeWithCalendar {
	/**
	 * Shared clock snapshot. It is replaced by year, month, day, date and time(String,boolean),
	 * which hold the class lock while they read it, and read by hour, miniute, second and
	 * millsecond.
	 */
	public static Calendar time;
	private DateAndTimeWithCalendar(){ }
	
	public static synchronized String year(){
		time = Calendar.getInstance();
		return String.valueOf(time.get(Calendar.YEAR));
	}
	public static synchronized String month(){
		time = Calendar.getInstance();
		// Calendar months start at 0, so 1 is added and January reads as "1".
		return String.valueOf(time.get(Calendar.MONTH) + 1);
	}
	public static synchronized String day(){
		time = Calendar.getInstance();
		return String.valueOf(time.get(Calendar.DAY_OF_MONTH));
	}
	public static String date(){ return DateAndTimeWithCalendar.date(true); }
	/**
	 * Joins year, month and day with "-" when useDash is true, otherwise with nothing between
	 * them.
	 */
	public static synchronized String date(boolean useDash){
		time = Calendar.getInstance();
		String s = new StringBuffer(StringUtil.fillStr(String.valueOf(time.get(Calendar.YEAR)),'0',4)).append(useDash?"-":"").append(StringUtil.fillStr(String.valueOf(time.get(Calendar.MONTH) + 1),'0',2)).append(useDash?"-":"").append(StringUtil.fillStr(String.valueOf(time.get(Calendar.DAY_OF_MONTH)),'0',2)).toString();
		return s;
	}
	public static String time(){
		return DateAndTimeWithCalendar.time(":",false);
	}
	/**
	 * Holding the class lock while the parts are read stops the other storing methods from
	 * replacing the snapshot midway, so all parts come from one instant.
	 */
	public static synchronized String time(String dash,boolean useMillSec){
		time = Calendar.getInstance();
		String s = new StringBuffer(DateAndTimeWithCalendar.hour()).append(dash).append(DateAndTimeWithCalendar.miniute()).append(dash).append(DateAndTimeWithCalendar.second()).append(useMillSec ? DateAndTimeWithCalendar.millsecond() : "").toString();
		return s;
	}
	public static String hour(){
		return StringUtil.fillStr(String.valueOf(time.get(Calendar.HOUR_OF_DAY)),'0',2);
	}
	public static String miniute(){
		return StringUtil.fillStr(String.valueOf(time.get(Calendar.MINUTE)),'0',2);
	}
	public static String second(){
		return StringUtil.fillStr(String.valueOf(time.get(Calendar.SECOND)),'0',2);
	}
	public static String millsecond(){
		return String.valueOf(time.get(Calendar.MILLISECOND));
	}
}

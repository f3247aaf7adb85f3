/*
 * Reads and changes Date fields through a Calendar in the default time zone, keeping the old
 * java.util.Date conventions: years count from 1900, months from 0, and weekdays from 0 for
 * Sunday. Setters return a new Date.
 */
package org.melrobex.util;

import java.util.Calendar;
import java.util.Date;

public class DateAdapter {
	public static Calendar getCalendar(Date time){
		Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		return cal;
	}
	// Years are offset by 1900, as in the deprecated java.util.Date accessors
	public static int getYear(Date time){ return getCalendar(time).get(Calendar.YEAR)-1900; }
	public static int getMonth(Date time){ return getCalendar(time).get(Calendar.MONTH); }
	public static int getDate(Date time){ return getCalendar(time).get(Calendar.DATE); }
	public static int getDay(Date time) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6.
		return getCalendar(time).get(Calendar.DAY_OF_WEEK)-1;
	}
	public static Date setYear(Date time,int value){
		Calendar cal = getCalendar(time);
		cal.set(Calendar.YEAR,value+1900);
		return cal.getTime();
	}
	public static Date setMonth(Date time,int value){
		Calendar cal = getCalendar(time);
		cal.set(Calendar.MONTH,value);
		return cal.getTime();
	}
	public static Date setDate(Date time,int value){
		Calendar cal = getCalendar(time);
		cal.set(Calendar.DATE,value);
		return cal.getTime();
	}
}

/*
 * Tests date helpers on calendar days built at a fixed time of day, and today's date strings
 * against LocalDate.now().
 */
package org.melrobex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateTest
{
    private static Date day(int y, int m, int d)
    {
        // m - 1 converts to GregorianCalendar's zero-based month, and the 10:30 time lets a test
        // add an hour without leaving the day.
        return new GregorianCalendar(y, m - 1, d, 10, 30).getTime();
    }

    @Test
    void adapterFields()
    {
        Date leap = day(2024, 2, 29);
        // The expected values follow java.util.Date's conventions: year minus 1900, month from 0
        // and weekday from Sunday as 0. A leap day that falls on a Thursday therefore gives 4.
        assertEquals(124, DateAdapter.getYear(leap));
        assertEquals(1, DateAdapter.getMonth(leap));
        assertEquals(29, DateAdapter.getDate(leap));
        assertEquals(4, DateAdapter.getDay(leap));
        assertEquals("20230315", DateUtil.dateToString(DateAdapter.setDate(DateAdapter.setMonth(
                DateAdapter.setYear(leap, 123), 2), 15)));
    }

    @Test
    void currentDateAndTimeStrings()
    {
        String today = LocalDate.now().toString();
        assertEquals(today, DateAndTime.date());
        assertEquals(today.replace("-", ""), DateAndTime.date(false));
        assertEquals(today.substring(0, 4), DateAndTime.year());
        assertEquals(today.substring(5, 7), DateAndTime.month());
        assertTrue(DateAndTime.time().matches("\\d{1,2}:\\d{2}:\\d{2}.*"), DateAndTime.time());

        assertEquals(today, DateAndTimeWithCalendar.date());
        assertEquals(today.replace("-", ""), DateAndTimeWithCalendar.date(false));
        // Unlike DateAndTime.month(), this one is expected without a leading zero.
        assertEquals(String.valueOf(LocalDate.now().getMonthValue()), DateAndTimeWithCalendar.month());
        assertTrue(DateAndTimeWithCalendar.time().matches("\\d{2}:\\d{2}:\\d{2}"), DateAndTimeWithCalendar.time());
        // An empty separator with true gives six digits followed by one to three more.
        assertTrue(DateAndTimeWithCalendar.time("", true).matches("\\d{6}\\d{1,3}"));
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), DateUtil.getcurdate());
    }

    @Test
    void formattingParsingComparingAndAdding()
    {
        assertEquals("2024-02-29", DateUtil.dateToString(DateUtil.stringToDate("20240229"), "yyyy-MM-dd"));
        assertNull(DateUtil.stringToDate(""));
        assertNull(DateUtil.dateToString(null));
        assertEquals("20240229", DateUtil.dateAdd("20240228", 1));
        assertEquals("20240301", DateUtil.getNextDay("20240229"));
        assertEquals("20240229", DateUtil.getLastDay("20240301"));
        assertEquals("20240201", DateUtil.dateAdd("20240131", 1));
        // Adding one month to the last day of January clamps to the last day of February instead
        // of spilling into March.
        assertEquals("20240229", DateUtil.dateToString(DateUtil.dateMonthAdder(day(2024, 1, 31), 1)));
        // 365 days after a leap day is the 28th of the next February, since that year has no 29th.
        assertEquals("20250228", DateUtil.dateToString(DateUtil.dateDayAdder(day(2024, 2, 29), 365)));

        Date later = new Date(day(2024, 2, 29).getTime() + 3600000);
        // The two dates are an hour apart on one day: with false only the day counts and they are
        // equal, while with true the first is earlier.
        assertEquals(0, DateUtil.dateComparator(day(2024, 2, 29), later, false));
        assertEquals(-1, DateUtil.dateComparator(day(2024, 2, 29), later, true));
        assertEquals(1, DateUtil.dateComparator(day(2024, 3, 1), day(2024, 2, 29), false));

        assertEquals("20241216", DateUtil.getNextMonday("20241211"));
        // A date that is already a Monday yields the Monday a week later, not itself.
        assertEquals("20241223", DateUtil.getNextMonday("20241216"));
        assertEquals("星期三", DateUtil.getDayDesc("20241211"));
        assertEquals(3, DateUtil.getDay("20241211"));
        assertEquals("09:30:15", DateUtil.getTimeView("093015"));
        assertEquals("2024-02-29", DateUtil.dateDashAdder("20240229"));
        assertEquals("20240229", DateUtil.dateDashRemover("2024-02-29"));
    }
}

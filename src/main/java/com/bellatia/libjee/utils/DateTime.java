/*
 * Holds a point in time in a Calendar and copies it into public integer fields with a one-based
 * month. An instance can be built for the current time, from a Calendar, or from a packed decimal
 * stamp shaped yyyyMMdd or yyyyMMddHHmmss. It formats back to that stamp or to a readable string.
 * Changes made through add refresh the fields. A zero stamp gives an empty instance, which formats
 * as an empty string and a zero stamp.
 */
package com.bellatia.libjee.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateTime {

	public int year;
	public int month;
	public int day;
	public int weekday;
	public int hour;
	public int minute;
	public int second;
	public final int zeroIndex;
	public final int oneIndex;

	private boolean isEmpty;
	private Calendar calendar;

	public DateTime() {

		this.isEmpty = false;
		
		zeroIndex = 0;
		oneIndex = 1;
		
		this.calendar = Calendar.getInstance();
		
		updateFields();
	}
	
	private DateTime(Calendar calendar) {

		this.isEmpty = false;
		
		zeroIndex = 0;
		oneIndex = 1;
		
		this.calendar = calendar;
		
		updateFields();
	}
	
	public DateTime(long longStamp) {
		
		this.isEmpty = false;
		
		zeroIndex = 0;
		oneIndex = 1;
		
		this.isEmpty = false;
		this.calendar = Calendar.getInstance();

		// A zero stamp leaves the calendar at the current time but marks the instance empty;
		// updateFields is not run, so the public fields stay at 0.
		if (longStamp == 0) {
			
			isEmpty = true;
			
			return;
		}

		String strStamp = null;
		
		// Values below 10^8 are read as an eight-digit date with no time: they are zero-padded to
		// eight digits and six zeros are appended, so hour, minute and second read as 0. Larger
		// values are padded to fourteen digits.
		if (longStamp / 100000000 == 0) {

			strStamp = String.format("%08d000000", longStamp);

		} else {

			strStamp = String.format("%014d", longStamp);
		}

		// The slices have fixed widths: four digits of year, then two each of month, day, hour,
		// minute and second. A slice that is not a number parses as 0.
		int year  = TextUtils.parseIntSafe(TextUtils.safeSubstring(strStamp, 0, 4));
		int month = TextUtils.parseIntSafe(TextUtils.safeSubstring(strStamp, 4, 2)) - 1; // 주의 month는 0기반개월
		int day   = TextUtils.parseIntSafe(TextUtils.safeSubstring(strStamp, 6, 2));
		int hour  = TextUtils.parseIntSafe(TextUtils.safeSubstring(strStamp, 8, 2));
		int min   = TextUtils.parseIntSafe(TextUtils.safeSubstring(strStamp, 10, 2));
		int sec   = TextUtils.parseIntSafe(TextUtils.safeSubstring(strStamp, 12, 2));

		// Milliseconds are not set, so they keep the value from the current time taken above.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, sec);
		
		updateFields();
	}
	
	
	/**
	 * Takes the current epoch seconds, subtracts the default zone's offset in seconds at this
	 * moment, and narrows the result to int. For a zone one hour ahead of UTC the result is 3600
	 * less than epoch seconds.
	 */
	public static int currentTimestamp() {
		
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        long timestamp = calendar.getTimeInMillis() / 1000;
        long delta = TimeZone.getDefault().getOffset(new java.util.Date().getTime()) / 1000;
        
        timestamp -= delta;
        
        return (int) timestamp;
	}
	
	private String formatPattern(String pattern) {
		
		String result = "";
		
		if (!this.isEmpty) {
			
			// The public fields are refreshed before formatting. The formatter uses the default
			// time zone and locale.
			updateFields();
	        SimpleDateFormat viewFormat = new SimpleDateFormat(pattern);
	        result = viewFormat.format(calendar.getTime());
		}
		
		return result;
	}
	
	private void updateFields() {
		
		this.year    = calendar.get(Calendar.YEAR);
		this.month   = calendar.get(Calendar.MONTH) + 1;  // Calendar.MONTH : 0 based month
		this.day     = calendar.get(Calendar.DAY_OF_MONTH);
		this.weekday = calendar.get(Calendar.DAY_OF_WEEK); // Calendar.DAY_OF_WEEK : 1=SUNDAY, 6=FRIDAY
		this.hour    = calendar.get(Calendar.HOUR_OF_DAY);
		this.minute  = calendar.get(Calendar.MINUTE);
		this.second  = calendar.get(Calendar.SECOND);
	}
	
	/**
	 * The result is positive when this instance is later than the target. The millisecond
	 * difference is truncated toward zero, then narrowed to int.
	 */
	public final int secondsSince(DateTime targetDateTime) {
		
		Calendar targetCal = targetDateTime.calendar;
		long delta = (calendar.getTimeInMillis() - targetCal.getTimeInMillis()) / 1000;
		return (int) delta;
	}
	
	/**
	 * what is a Calendar field constant such as Calendar.DAY_OF_MONTH. The calendar carries
	 * overflow into larger fields, so adding 1 day to the last day of a month moves to the next
	 * month.
	 */
	public final void add(int what, int amount) {
		
		calendar.add(what, amount);
		updateFields();
	}
	
	/**
	 * The fourteen-digit pattern yields a value in the same shape the long constructor accepts.
	 */
	public final long toLongStamp() {
		
		return isEmpty ? 0 : Long.parseLong(formatPattern("yyyyMMddHHmmss"));
	}
	
	@Override
	public final Object clone() {

		// The copy gets its own Calendar, so add on one does not move the other. The empty flag is
		// not carried over, because the private constructor sets it to false.
		return new DateTime((Calendar) calendar.clone());
	}

	@Override
	public final String toString() {

		return isEmpty ? "" : formatPattern("yyyy-MM-dd HH:mm:ss");
	}
}

/*
 * Small text helpers: measuring the pixel width of a string resource, and parsing and slicing
 * strings without throwing. DateTime relies on the parsing and slicing when it reads a stamp.
 */
package com.bellatia.libjee.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.TextView;

public final class TextUtils {
	
	/**
	 * @param textSize pixel size
	 */
	public static int measureTextWidth(Context context, int stringId, float textSize) {
		
	 	// A throwaway TextView supplies the paint. The width is that of the tight ink bounds, not
	 	// the advance width.
	 	String strText = context.getString(stringId);
	    TextView tvText = new TextView(context);
	    tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	    Paint textPaint = tvText.getPaint();
	    Rect bounds = new Rect();
	    textPaint.getTextBounds(strText, 0, strText.length(), bounds);
	    return bounds.width();
	}
	
	public static int parseIntSafe(String strNumber) {

		// Any parse failure, including a null input, gives 0.
		int result = 0;
		
		try {
			
			result = Integer.parseInt(strNumber);
			
		} catch (Exception e) {
			
		}
		
		return result;
	}
	
public static String safeSubstring(String str, int startIndex, int length) {
		
		String result = "";
		
		// A start index outside the string gives an empty result.
		if (startIndex < 0 || startIndex >= str.length()) {
			
			return result;
		}
		
		// A slice that reaches or passes the end is clipped. For "abcdef" with start 4 and length
		// 5, the length becomes 2 and the result is "ef".
		if (startIndex + length >= str.length()) {
			
			length = str.length() - startIndex;
		}
		
		if (length <= 0) {
			
			return result;
		}
		
		result = str.substring(startIndex, startIndex + length);
		
		return result;
	}
}

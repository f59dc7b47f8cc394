/*
 * Normalises a date string by parsing it as yyyy-MM-dd and formatting it back, returning an empty
 * string when parsing fails.
 */
package com.elvarel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

	public static String toFormatString(String str){
		String newString = "";
		try {
			SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
			input.setLenient(false);
			// Parsing stops after the pattern is matched, so trailing text such as a time is
			// dropped from the result.
			Date date =input.parse(str);
			newString = input.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newString;
	}
}

/*
 * Removes every anyType{} marker from a string and returns the input itself when none occurs.
 */
package com.elvarel.util;

public class WebDataSetObjectUtil {

	public static String getDataSetObject(String str){
		String newString = "";
		if(str.contains("anyType{}")){
			newString = str.replace("anyType{}","");
			return newString;
		}
		else{
			return str;
		}
	}
}

/*
 * Normalises strings for display and input: null and the literal "null" become "", phone numbers
 * are validated, spaced, masked or stripped of a country prefix, and numeric text becomes an int.
 * getInt passes text through getStr2Double, which repairs extra dots with getStr2Decimal and
 * getPointCount before BigDecimal parses it.
 */
package com.obtevik.czly.utils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtil {
	/**
	 * An optional country prefix, one of the listed three-digit prefixes, then eight digits,
	 * giving eleven national digits.
	 */
	private final static String NUMBER_REGEX = "(\\+86|86|0086)?(13[0-9]|14[5-9]|15[0-35-9]|166|17[0-8]|18[0-9]|19[89])\\d{8}";

	/**
	 * 判断是否是合法的电话号码
	 * @param phone
	 * @return
	 */
	public static boolean isPhoneNumber(String phone) {
		// phone must be non-null; after "+", "-" and spaces are removed, "+86 138-0000-0000" is
		// tested as "8613800000000".
		return Pattern.matches(NUMBER_REGEX, phone.replace("+", "").replace("-", "").replace(" ", ""));
	}

	/**
	 * 手机号分段显示(138 0000 0000)
	 * @param phone
	 * @return
	 */
	public static String getFormatPhone(String phone) {
		if (!isEmpty(phone) && phone.length() == 11) {
			String str = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
			return str;

		}else{
			return getString(phone);
		}
	}

	/**
	 * 把字符串隐藏****显示(138****0000、1****5)
	 * @param str
	 * @return
	 */
	public static String getHideStr(String str) {
		String message = getString(str);
		int len = message.length();
		String subStr="";
		if (len!=0) {
			// Over five characters keeps three in front and four behind, so "13800000000" gives
			// "138****0000"; one to five keeps only the ends, so "a" gives "a****a".
			if(len>5) {
				String startStr = message.substring(0, 3);
				String endStr = message.substring(len - 4, len);
				subStr = startStr + "****" + endStr;
			}else{
				String startStr = message.substring(0, 1);
				String endStr = message.substring(len - 1, len);
				subStr = startStr + "****" + endStr;
			}
		}
		return subStr;
	}

	public static String getPhoneRegex(String phone) {
		String returnStr = phone.replace("+", "").replace("-", "").replace(" ", "");
		// Separators are stripped first, so "86 13800000000" loses its leading "86" and becomes
		// "13800000000".
		if(subString(returnStr,0,2).equals("86")){
			returnStr=subString(returnStr,2);
		}else if(subString(returnStr,0,3).equals("+86")){
			returnStr=subString(returnStr,3);
		}else if(subString(returnStr,0,4).equals("0086")){
			returnStr=subString(returnStr,4);
		}else if(subString(returnStr,0,5).equals("00186")){
			returnStr=subString(returnStr,5);
		}
		return returnStr;
	}

	private static String subString(String str, int a){
		String newStr="";
		try {
			newStr=str.substring(a);
		}catch (Exception e){
			e.printStackTrace();
		}
		return newStr;
	}
	/**
	 * b is a length, not an end index: subString("0086123",0,4) reads "0086". Too-short input
	 * prints the exception and yields "", so the prefix tests simply fail.
	 */
	private static String subString(String str, int a,int b){
		String newStr="";
		int c=b+a;
		try {
			newStr=str.substring(a,c);
		}catch (Exception e){
			e.printStackTrace();
		}
		return newStr;
	}


	/**
	 * 判断字符串是否为空
	 * @param   data
	 * @return
	 */
	public static boolean isEmpty(String data) {
		String newStr=getString2Et(data);
		// Spaces are already stripped, so " null " arrives as "null" and is caught by the last
		// test.
		return newStr==null || newStr.equals("") || newStr.equals("null");
	}
	/**
	 * EditText获取String
	 * @param   data
	 * @return
	 */
	public static String getString2Et(String data) {
		String newStr="";
		newStr=data==null||data.equals("null")?"":data;
		return newStr.replace(" ", "");
	}

	/**
	 * null转为空字符串
	 * @param data
	 * @return
	 */
	public static String getString(String data) {
		String newStr="";
		newStr=data==null||"null".equals(data)?"":data;
		return newStr;
	}

	/**
	 * 从String中获取int
	 * @param string
	 * @return
	 */
	public static int getInt(String string) {
		int ii=0;
		try {
			double td=getStr2Double(string);
			// Non-numeric text makes BigDecimal throw NumberFormatException, which gives 0; rint
			// sends halves to the even neighbour, so "2.5" gives 2.
			ii=(int)Math.rint(td);//192.99四舍五入取整193
		}catch (NumberFormatException e){
			e.printStackTrace();
		}
		return ii;
	}

	private static double getStr2Double(String str) { //转成数值
		str=str==null||str.equals("")||str.equals("null")||str.equals(".")?"0":str;
		str=getStr2Decimal(str);
		BigDecimal bigDecimal=new BigDecimal(str);
		double dd=bigDecimal.doubleValue();
		return dd;
	}
	private static String getStr2Decimal(String str){ //处理小数点多余情况
		int count=getPointCount(str);
		// With several dots only the text up to the second dot survives, so "1.2.3" gives "1.2"; a
		// leading dot gains a zero, so ".5.6" gives "0.5".
		if(count>1){
			StringBuilder sb=new StringBuilder();
			count=count>2?2:count;
			for(int i=0;i<count;i++){
				if(str.indexOf(".")==0){
					sb.append("0");
				}
				sb.append(str.substring(0,str.indexOf(".")));
				if(i<(count-1)){
					sb.append(".");
				}
				str=str.substring(str.indexOf(".")+1);
			}
			str=sb.toString();
		}else{
			if(str.indexOf(".")==0){
				str="0"+str;
			}
		}
		return str;
	}
	private static int getPointCount(String str){ //计算小数点出现的次数
		Matcher matcher=Pattern.compile("\\.").matcher(str);
		int count=0;
		while(matcher.find()){
			count++;
		}
		return count;
	}

	public static String getRandom(){
		// A number from 100 to 999 inclusive, returned as text.
		return (int)(100 + Math.random() * (999 - 100 + 1))+"";
	}

}

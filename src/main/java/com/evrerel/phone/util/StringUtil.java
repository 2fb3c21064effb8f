package com.evrerel.phone.util;

public class StringUtil {
	
	/**
	 * 将报告中N/A的替换格式为--
	 * @param str
	 * @return
	 */
	  public static String na_Unknown2Line(String str){
	    	if(str.isEmpty()){			
	    		return "--";	    	
	    	}else{
	    		return str.replace("N/A", "--").replace("UNKNOWN", "--").replace("null", "--");
	    	}
	    }
	  
	  
	  /**
	   * 去掉dBm单位
	   * @param str
	   * @return
	   */
	  public static String removeDbm(String str){
		  return str.replace("dBm", "");
	  }
	  
	  /**
	   * 去掉dB单位
	   * @param str
	   * @return
	   */
	  public static String removeDb(String str){
		  return str.replace("dB", "");
	  }
	  
	  
}

/*
 * Keeps one lazily created instance that holds UI strings loaded from a properties resource on the
 * classpath. init must run before getString, which reads the Properties object that init creates.
 * setInstance drops the instance, so the next getInstance returns a fresh one that needs init
 * again.
 */
package com.evrerel.phone.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Properties;

public class LanguageManager {
	private Properties pro = null;
	private static LanguageManager instance = null;

	private LanguageManager() {
	}

	public static LanguageManager getInstance() {
		if (instance == null) {
			instance = new LanguageManager();
		}
		return instance;
	}

	/**
	 * "en" reads "/assets/otsLanguage_en_US.properties", "zh" reads the _zh_CN file, and any other
	 * code reads the file with no suffix. A read error is ignored.
	 */
	public void init(Class<?> clazz,String language) {
		String file_language = "";
		if (language.equals("en")) {
			file_language = "_en_US";
		} else if (language.equals("zh")) {
			file_language = "_zh_CN";
		}
		pro = new Properties();
		try (InputStream in = clazz.getResourceAsStream("/assets/otsLanguage"+file_language+".properties")) {
			pro.load(in);
		} catch (IOException e) {
		}
	}

	public String getString(String key) {
		String temp = pro.getProperty(key, "");
		String res = "";
		try {
			// Properties.load reads ISO-8859-1, so re-encoding recovers UTF-8 text. A missing key
			// gives an empty string.
			res = new String(temp.getBytes("ISO-8859-1"), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return res;
	}

	/**
	 * MessageFormat fills {0}, {1} and so on in order: "Task {0}" with 3 gives "Task 3".
	 */
	public String getString(String key, Object... param) {
		String res = getString(key);
		return MessageFormat.format(res, param);
	}
	
	public static void setInstance(){
		if(instance != null){
			instance = null;
		}
	}
}

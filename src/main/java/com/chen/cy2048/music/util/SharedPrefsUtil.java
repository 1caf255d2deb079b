/*
 * Static helpers over two SharedPreferences files. Single int, string, boolean and string-set
 * values live in the file named by PrefsName.NAME. String lists live in LIST_PREFS_NAME, stored as
 * a count under key+"size" plus one entry per index under key+i. Each write opens its own editor
 * and commits synchronously, so saving a list commits once per element.
 */
package com.chen.cy2048.music.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SharedPrefsUtil {
	
	
	
	public class PrefsName{
		public static final String NAME = "config";
	}
	
	/**
	 * A separate file for lists, so clearListPrefs can erase every list without touching single
	 * values.
	 */
	public static final String LIST_PREFS_NAME = "SharedPrefsStrList";

	public static int getInt(Context context,String key,int defaultValue){
		SharedPreferences sp = context.getSharedPreferences(PrefsName.NAME,Context.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}
	
	public static void putInt(Context context,String key,int value){
		Editor editor = context.getSharedPreferences(PrefsName.NAME,
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void putString(Context context,String key, String value){
		Editor editor = context.getSharedPreferences(PrefsName.NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	private static void putListInt(Context context, String key,int value){
		Editor editor = context.getSharedPreferences(LIST_PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	private static void putListString(Context context,String key,String value){
		Editor editor = context.getSharedPreferences(LIST_PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static boolean getBoolean(Context context,String key,boolean defaultValue){
		SharedPreferences sp = context.getSharedPreferences(PrefsName.NAME,Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultValue);
	}
	
	private static String getListString(Context context,String key,String defaultValue){
		SharedPreferences sp = context.getSharedPreferences(LIST_PREFS_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}
	
	public static String getString(Context context,String key,String defaultValue){
		SharedPreferences sp = context.getSharedPreferences(PrefsName.NAME,Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}
	
	public static void putBoolean(Context context,String key,boolean value){
		Editor editor = context.getSharedPreferences(PrefsName.NAME,
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	private static int getListInt(Context context,String key,int defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(LIST_PREFS_NAME,
				Context.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}

	public static Set<String> getStringSet(Context context,String key,Set<String> defaultValue){
		SharedPreferences sp = context.getSharedPreferences(PrefsName.NAME,Context.MODE_PRIVATE);
		return sp.getStringSet(key, defaultValue);
	}
	
	/**
	 * Reads the stored count first. If it is missing or zero nothing is removed; otherwise the
	 * count and entries key0 to key(size-1) are deleted.
	 */
	public static void clearList(Context context,String key){
		int size = getListInt(context, key + "size", 0);
		if (size == 0) {
			return;
		}
		removeListKey(context, key+"size");
		for (int i = 0; i < size; i++) {
			removeListKey(context, key+i);
		}
	}
	/**
	 * A null list leaves the stored list as it was, while an empty one clears it and stores a
	 * count of 0. For key "k" and values [a, b], the file ends with ksize=2, k0=a, k1=b.
	 */
	public static void saveList(Context context,String key,List<String> values){
		if (values == null) {
			return;
		}
		// Clearing first drops the entries that a longer earlier list left beyond the new length.
		clearList(context,key);
		int size = values.size();
		putListInt(context, key+"size", size);
		for (int i = 0; i < size; i++) {
			putListString(context, key+i, values.get(i));
		}
	}
	
	public static void putStringSet(Context context,String key,Set<String> value){
		Editor editor = context.getSharedPreferences(PrefsName.NAME,
				Context.MODE_PRIVATE).edit();
		editor.putStringSet(key, value);
		editor.commit();
	}
	/**
	 * 取列表
	 */
	public static List<String> getList(Context context,String key) {
		// Reads the count, then each indexed entry. An unknown key gives an empty list, and a
		// missing entry is added as null.
		List<String> list = new ArrayList<String>();
		int size = getListInt(context, key+"size", 0);
		for (int i = 0; i < size; i++) {
			list.add(getListString(context, key+i, null));
		}
		return list;
	}
	/**
	 * 删除列表中的某一项
	 */
	public static void removeFromList(Context context,String key,String value){
		// The loop deletes matching index keys and lowers the stored count. saveList then rewrites
		// the whole list from the filtered copy, so getList afterwards returns the old order minus
		// every match.
		int size = getListInt(context, key + "size", 0);
		if(size == 0){
			return;
		}
		List<String> list = getList(context,key);
		List<String> temp = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			if (value.equals(list.get(i)) && i >= 0 && i < size) {
				temp.add(list.get(i));
				removeListKey(context, key + i);
				putListInt(context, key+"size", size -1);
			}
		}
		// Example: [a, b, a] with value a leaves ksize=1 and k0=b, because every equal duplicate
		// is removed.
		list.removeAll(temp);
		saveList(context, key, list);
	}
	
	/**
	 * Erases every stored list at once; the single-value file is untouched.
	 */
	public static void clearListPrefs(Context context){
		Editor editor = context.getSharedPreferences(LIST_PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	public static void removeListKey(Context context,String key){
		Editor editor = context.getSharedPreferences(LIST_PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		editor.remove(key);
		editor.commit();
	}
}

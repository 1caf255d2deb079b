/*
 * Key names for stored settings: the colour theme, the background music, and the combine
 * true/false flag.
 */
package com.chen.cy2048.util;

public class PrefKeys {
    /**
     * 配色主题
     */
    public static final String themeKey ="theme";
    /**
     * 音乐
     */
    public static final String bgmKey ="bgm";
    /**
     * 是否合并true false
     */
    public static final String combineKey ="combine";

}

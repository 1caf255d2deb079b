package com.chen.cy2048.model;

import java.util.List;

/**
 * Server reply with the pictures of the main menu's banner.
 */
public class BannerPic {
    /**
     * Gson fills this from the reply's content field; it stays null if that field is absent.
     */
    private List<Banner> content;

    public List<Banner> getContent() {
        return content;
    }

    public static class Banner {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

package com.chen.cy2048.myspace;

import java.io.Serializable;

/**
 * A user's name and portrait url as the server sends them.
 */
public class Users implements Serializable {
    /**
     * Serializable, so a Users object can travel as an Intent extra.
     */
    private String username;
    private String portrait;

    public String getUsername() {
        return username;
    }

    public String getPortrait() {
        return portrait;
    }
}

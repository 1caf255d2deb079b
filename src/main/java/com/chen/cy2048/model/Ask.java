/*
 * Serializable bean pairing a feedback text with a username; the getters and setters simply store
 * and return the values with no checks.
 */
package com.chen.cy2048.model;

import java.io.Serializable;

public class Ask implements Serializable {
    private String feedback;
    private String username;

    public String getFeedback() {
        return feedback;
    }

    public String getUsername() {
        return username;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

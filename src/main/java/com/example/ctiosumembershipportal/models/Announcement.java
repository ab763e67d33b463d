package com.example.ctiosumembershipportal.models;

/** An announcement published by an administrator. */
public class Announcement {

    private String title;
    private String message;
    /**
     * The date is text, stored and shown as written, never parsed.
     */
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

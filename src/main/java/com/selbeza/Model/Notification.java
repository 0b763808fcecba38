/*
 * Holds a notification's title, message and date-time, all as strings set and read through plain
 * accessors. The date-time is kept as text and is not parsed here.
 */
package com.selbeza.Model;

public class Notification {

    private String title;

    private String message;

    private String datetime;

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

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}

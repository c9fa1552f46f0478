/*
 * Holds an entry's title, time and venue strings, exposed only through getters, with a no-argument
 * constructor for field mapping.
 */
package com.ixvalio.myapplication.Result;

/**
 * One entry under Result/Upcoming/<match>.
 */
public class Updates {
    String title, time, venue;

    public Updates() {
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getVenue() {
        return venue;
    }
}

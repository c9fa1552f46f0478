/*
 * Holds a venue's six text values and returns each through a getter; with no setters and
 * package-private fields, only code in this package or reflection can fill them.
 */
package com.ixvalio.myapplication.Venues;

/**
 * One child of the "Venue" node.
 */
public class VenueModel {
    String title, location, city, open, capacity, thumbnail;

    public VenueModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getOpen() {
        return open;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}

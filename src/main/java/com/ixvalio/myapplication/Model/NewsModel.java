/*
 * Holds a news item's title, date, detail and thumbnail as strings. Only getters are public, so
 * values are set through field mapping or by same-package code.
 */
package com.ixvalio.myapplication.Model;

/**
 * One child of the "News" node.
 */
public class NewsModel {
    String title, date, detail, thumbnail;

    public NewsModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}

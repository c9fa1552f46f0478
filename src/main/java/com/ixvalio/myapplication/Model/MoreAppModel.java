package com.ixvalio.myapplication.Model;

/**
 * One app of the "moreapp" strip. MoreAppActivity fills it by hand from the keys name, link and image.
 */
public class MoreAppModel {
    String title, link, appicon;

    public MoreAppModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAppicon() {
        return appicon;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }
}

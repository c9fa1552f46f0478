/*
 * Holds one player stat entry as four package-private String fields. They are filled by the
 * four-argument constructor and exposed only through getters. The empty constructor leaves all
 * four null.
 */
package com.ixvalio.myapplication.Model;

public class StatModel {
    String player_image;
    String title;
    String player_name;
    String his_record;

    public StatModel(String player_image, String title, String player_name, String his_record) {
        this.player_image = player_image;
        this.title = title;
        this.player_name = player_name;
        this.his_record = his_record;
    }

    public StatModel() {
    }

    public String getPlayer_image() {
        return player_image;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getHis_record() {
        return his_record;
    }
}

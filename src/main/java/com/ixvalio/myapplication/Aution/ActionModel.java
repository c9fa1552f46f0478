/*
 * Holds one player record behind read-only getters. Every value, the base and selling prices
 * included, is kept as a String, so any arithmetic needs parsing first.
 */
package com.ixvalio.myapplication.Aution;

/**
 * One auctioned player under Sold/<role> or UnSold/<role>. Field names are the database keys.
 */
public class ActionModel {
    String player_name, type, base_price, selling_price, team_name, country_name, player_image;

    /**
     * Firebase's class mapping needs a public no-argument constructor to build instances.
     */
    public ActionModel() {
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getType() {
        return type;
    }

    public String getBase_price() {
        return base_price;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getPlayer_image() {
        return player_image;
    }
}

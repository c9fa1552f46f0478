package com.ixvalio.myapplication.Model;

/**
 * One squad player under Players/<team_short>. Only the fields the list shows are kept, plus the
 * player's key under the team, which PlayersActivity sets from the snapshot.
 */
public class PlayerModel {
    String player_name, price, type, player_image;
    String key;

    public PlayerModel() {
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getPlayer_image() {
        return player_image;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

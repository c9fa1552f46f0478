/*
 * Holds one team's image, name, coach, team_ownwer, captain and short name as six String fields,
 * each with a getter and setter. They can be filled together through the six-argument constructor
 * or one at a time after the empty constructor.
 */
package com.ixvalio.myapplication.Model;

public class TeamModel {
    String team_image, team_name, team_coach, team_ownwer, team_captain, team_short;
    /**
     * All six parameters are String, so argument order matters: swapping team_coach and
     * team_captain, for example, still compiles but stores each value in the other's field.
     */
    public TeamModel(String team_image, String team_name, String team_coach, String team_ownwer, String team_captain, String team_short) {
        this.team_image = team_image;
        this.team_name = team_name;
        this.team_coach = team_coach;
        this.team_ownwer = team_ownwer;
        this.team_captain = team_captain;
        this.team_short = team_short;
    }

    /**
     * Leaves every field null, so the getters return null until the matching setters have run.
     */
    public TeamModel() {
    }


    public String getTeam_image() {
        return team_image;
    }

    public void setTeam_image(String team_image) {
        this.team_image = team_image;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_coach() {
        return team_coach;
    }

    public void setTeam_coach(String team_coach) {
        this.team_coach = team_coach;
    }

    public String getTeam_ownwer() {
        return team_ownwer;
    }

    public void setTeam_ownwer(String team_ownwer) {
        this.team_ownwer = team_ownwer;
    }

    public String getTeam_captain() {
        return team_captain;
    }

    public void setTeam_captain(String team_captain) {
        this.team_captain = team_captain;
    }

    public String getTeam_short() {
        return team_short;
    }

    public void setTeam_short(String team_short) {
        this.team_short = team_short;
    }
}

/*
 * Holds one match's number, teams, team images, date, time, stadium and result as strings,
 * readable only through getters.
 */
package com.ixvalio.myapplication.Model;

/**
 * One match of the "Schedule" node. match_date is text in the form "EEEE, dd MMMM yyyy".
 */
public class ScheduleModel {
    String match_number, team1_name, team2_name, team1_image, team2_image, match_date, match_time, stadium, result;

    /**
     * MatchFregment builds instances with getValue(ScheduleModel.class), which needs this
     * no-argument constructor.
     */
    public ScheduleModel() {
    }

    public String getMatch_number() {
        return match_number;
    }

    public String getTeam1_name() {
        return team1_name;
    }

    public String getTeam2_name() {
        return team2_name;
    }

    public String getTeam1_image() {
        return team1_image;
    }

    public String getTeam2_image() {
        return team2_image;
    }

    /**
     * Compared with equals in MatchFregment, so only text identical to the formatted current day
     * counts.
     */
    public String getMatch_date() {
        return match_date;
    }

    public String getMatch_time() {
        return match_time;
    }

    public String getStadium() {
        return stadium;
    }

    public String getResult() {
        return result;
    }
}

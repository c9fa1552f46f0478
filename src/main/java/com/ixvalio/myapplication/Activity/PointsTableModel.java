package com.ixvalio.myapplication.Activity;

/**
 * One team row of the "pointtable" node. rank holds integer text, which the screens parse to sort.
 */
public class PointsTableModel {
    String rank, teamname, match, win, lost, points, nrr;

    public PointsTableModel() {
    }

    public String getRank() {
        return rank;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getMatch() {
        return match;
    }

    public String getWin() {
        return win;
    }

    public String getLost() {
        return lost;
    }

    public String getPoints() {
        return points;
    }

    public String getNrr() {
        return nrr;
    }
}

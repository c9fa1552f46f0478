/*
 * Holds one snapshot of a live match as plain String fields, each with a public getter and setter.
 * The fields cover the title and current status, two batsmen, two bowlers, the team names, run
 * rate, partnership, recent balls, last wicket, update and commentary text. No constructor is
 * declared, so the implicit no-argument one creates an empty object. Callers then fill it field by
 * field through the setters, or through any mapper that uses them.
 */
package com.ixvalio.myapplication.Model;

public class LiveMatchModel {
    /**
     * All 32 fields start null and stay null until their setter runs. Figures such as runs, balls
     * faced, sr and overs are kept as text, so a value like "4.2" is stored exactly as received
     * and any arithmetic needs the caller to parse it first. The fields are package-private, so
     * other classes in the Model package can read or write them without the accessors.
     */
    String update,current,title,batsman,batsmantwo,batsmanrun,batsmantworun,ballsfaced,batsmantwoballsfaced,fours,batsmantwofours,sixes,
            batsmantwosixes,sr,batsmantwosr,bowler,bowlertwo,bowlerover,bowlertwoover,
            bowlerruns,bowlertworuns,bowlewickets,bowlertwowickets,bowlermaiden,bowlertwomaiden,
            runrate,partnership,recentballs,lastwicket,commentary,teamone,teamtwo;

    public String getTitle() {
        return title;
    }
    /**
     * Setters store the reference as given with no checks, so null or an empty string is kept and
     * a later call simply replaces the earlier value; every setter in the class behaves this way.
     */
    public void setTitle(String title) {
        this.title = title;
    }
    public String getCurrent() {
        return current;
    }
    public void setCurrent(String current) {
        this.current = current;
    }
    /**
     * The batsman, batsmanrun, ballsfaced, fours, sixes and sr accessors describe the first
     * batsman. Each has a batsmantwo counterpart below for the second batsman, and the two sets
     * are separate fields, so setting one never changes the other.
     */
    public String getBatsman() {
        return batsman;
    }
    public void setBatsman(String batsman) {
        this.batsman = batsman;
    }
    public String getBatsmanrun() {
        return batsmanrun;
    }
    public void setBatsmanrun(String batsmanrun) {
        this.batsmanrun = batsmanrun;
    }
    public String getBallsfaced() {
        return ballsfaced;
    }
    public void setBallsfaced(String ballsfaced) {
        this.ballsfaced = ballsfaced;
    }
    public String getFours() {
        return fours;
    }
    public void setFours(String fours) {
        this.fours = fours;
    }
    public String getSixes() {
        return sixes;
    }
    public void setSixes(String sixes) {
        this.sixes = sixes;
    }
    public String getSr() {
        return sr;
    }
    public void setSr(String sr) {
        this.sr = sr;
    }
    public String getBatsmantwo() {
        return batsmantwo;
    }
    public void setBatsmantwo(String batsmantwo) {
        this.batsmantwo = batsmantwo;
    }
    public String getBatsmantworun() {
        return batsmantworun;
    }
    public void setBatsmantworun(String batsmantworun) {
        this.batsmantworun = batsmantworun;
    }
    public String getBatsmantwoballsfaced() {
        return batsmantwoballsfaced;
    }
    public void setBatsmantwoballsfaced(String batsmantwoballsfaced) {
        this.batsmantwoballsfaced = batsmantwoballsfaced;
    }
    public String getBatsmantwofours() {
        return batsmantwofours;
    }
    public void setBatsmantwofours(String batsmantwofours) {
        this.batsmantwofours = batsmantwofours;
    }
    public String getBatsmantwosixes() {
        return batsmantwosixes;
    }
    public void setBatsmantwosixes(String batsmantwosixes) {
        this.batsmantwosixes = batsmantwosixes;
    }
    public String getBatsmantwosr() {
        return batsmantwosr;
    }
    public void setBatsmantwosr(String batsmantwosr) {
        this.batsmantwosr = batsmantwosr;
    }
    /**
     * Bowler accessors use the same pairing as the batsmen: bowler, bowlerover, bowlerruns,
     * bowlewickets and bowlermaiden for the first bowler, each with a bowlertwo counterpart.
     */
    public String getBowler() {
        return bowler;
    }
    public void setBowler(String bowler) {
        this.bowler = bowler;
    }
    public String getBowlerover() {
        return bowlerover;
    }
    public void setBowlerover(String bowlerover) {
        this.bowlerover = bowlerover;
    }
    public String getBowlerruns() {
        return bowlerruns;
    }
    public void setBowlerruns(String bowlerruns) {
        this.bowlerruns = bowlerruns;
    }
    /**
     * This getter and its setter keep the spelling bowlewickets, so any property-name mapping
     * derived from them uses bowlewickets, not a name with "bowler".
     */
    public String getBowlewickets() {
        return bowlewickets;
    }
    public void setBowlewickets(String bowlewickets) {
        this.bowlewickets = bowlewickets;
    }
    public String getBowlermaiden() {
        return bowlermaiden;
    }
    public void setBowlermaiden(String bowlermaiden) {
        this.bowlermaiden = bowlermaiden;
    }
    public String getBowlertwo() {
        return bowlertwo;
    }
    public void setBowlertwo(String bowlertwo) {
        this.bowlertwo = bowlertwo;
    }
    public String getBowlertwoover() {
        return bowlertwoover;
    }
    public void setBowlertwoover(String bowlertwoover) {
        this.bowlertwoover = bowlertwoover;
    }
    public String getBowlertworuns() {
        return bowlertworuns;
    }
    public void setBowlertworuns(String bowlertworuns) {
        this.bowlertworuns = bowlertworuns;
    }
    public String getBowlertwowickets() {
        return bowlertwowickets;
    }
    public void setBowlertwowickets(String bowlertwowickets) {
        this.bowlertwowickets = bowlertwowickets;
    }
    public String getBowlertwomaiden() {
        return bowlertwomaiden;
    }
    public void setBowlertwomaiden(String bowlertwomaiden) {
        this.bowlertwomaiden = bowlertwomaiden;
    }
    /**
     * Partnership, recentballs, lastwicket and runrate are single match-wide values rather than
     * per-player values, so none of them has a "two" counterpart.
     */
    public String getPartnership() {
        return partnership;
    }
    public void setPartnership(String partnership) {
        this.partnership = partnership;
    }
    public String getRecentballs() {
        return recentballs;
    }
    public void setRecentballs(String recentballs) {
        this.recentballs = recentballs;
    }
    public String getLastwicket() {
        return lastwicket;
    }
    public void setLastwicket(String lastwicket) {
        this.lastwicket = lastwicket;
    }
    public String getRunrate() {
        return runrate;
    }
    public void setRunrate(String runrate) {
        this.runrate = runrate;
    }
    /**
     * teamone and teamtwo are independent strings; nothing in the class ties them to the batsman
     * or bowler fields.
     */
    public String getTeamone() {
        return teamone;
    }
    public void setTeamone(String teamone) {
        this.teamone = teamone;
    }
    public String getTeamtwo() {
        return teamtwo;
    }
    public void setTeamtwo(String teamtwo) {
        this.teamtwo = teamtwo;
    }
    /**
     * update and current are separate fields with separate accessors, so setting one leaves the
     * other as it was.
     */
    public String getUpdate() {
        return update;
    }
    public void setUpdate(String update) {
        this.update = update;
    }
    public String getCommentary() {
        return commentary;
    }
    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }
}

package com.ixvalio.myapplication.Polls;

/**
 * One question of the "quiz" node: the question, four options and the answer, which must equal one option's text.
 */
public class PollModel {
    String que, a, b, c, d, ans;

    public PollModel() {
    }

    public String getQue() {
        return que;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getAns() {
        return ans;
    }
}

/*
 * Game record with getters only, Serializable so it can be passed as openActivity's extra.
 */
package com.pellato.sbcn.mhtracker.model.bean;

import java.io.Serializable;

/**
 * A player's record of one game: status 0 unfinished, 1 finished.
 */
public class RecordsBean implements Serializable {
    private int status;
    /**
     * The win date stays as text; turning it into a Date is left to callers.
     */
    private String winDate;
    private int ranking;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getWinDate() {
        return winDate;
    }

    public int getRanking() {
        return ranking;
    }

    public String getUrl() {
        return url;
    }
}

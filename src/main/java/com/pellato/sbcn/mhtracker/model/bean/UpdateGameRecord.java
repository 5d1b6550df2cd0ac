/*
 * Request body naming a game and a user; the boxed ids stay null until set.
 */
package com.pellato.sbcn.mhtracker.model.bean;

public class UpdateGameRecord {
    private Integer gameId;
    private Integer userId;

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}

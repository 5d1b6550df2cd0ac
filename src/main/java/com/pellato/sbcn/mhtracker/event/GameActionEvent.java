package com.pellato.sbcn.mhtracker.event;

/**
 * A tap on a game's button: the game's status and its row in the list.
 */
public class GameActionEvent {

    private int status;
    /**
     * The row's adapter position when it was tapped.
     */
    private int position;

    public GameActionEvent(int status, int position) {
        this.status = status;
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }
}

package com.pellato.sbcn.mhtracker.event;

/**
 * A push message's JSON, handed from the receiver to the map screen.
 */
public class MessageEvent {

    /**
     * Raw JSON text, unparsed; the receiver parses it.
     */
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

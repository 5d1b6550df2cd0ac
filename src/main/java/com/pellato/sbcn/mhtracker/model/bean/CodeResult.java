package com.pellato.sbcn.mhtracker.model.bean;

/**
 * The id of a scanned QR code.
 */
public class CodeResult {
    /**
     * Set only through setId, for example by JSON parsing; null until then.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

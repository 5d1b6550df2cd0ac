/*
 * Login request body: e-mail, phone and the device's push registration id, all fixed at
 * construction.
 */
package com.pellato.sbcn.mhtracker.model.bean;

public class Login {
    private String email;
    private String phone;
    private String registrationId;

    public Login(String email, String phone, String registrationId) {
        this.email = email;
        this.phone = phone;
        this.registrationId = registrationId;
    }
}

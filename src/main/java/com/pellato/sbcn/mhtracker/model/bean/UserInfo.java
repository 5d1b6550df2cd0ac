/*
 * User details kept in the session and sent to the server, Serializable so they fit an intent
 * extra. The three constructors carry the contact details alone, the details with the server id,
 * or the details with the account and password used to register.
 */
package com.pellato.sbcn.mhtracker.model.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String name;
    private String email;
    private String phone;
    /**
     * Boxed, so a user built without an id holds null, not 0.
     */
    private Integer id;
    /**
     * The credentials the server keeps for logging in.
     */
    private String account;
    private String password;

    public UserInfo(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public UserInfo(String name, String email, String phone, Integer id) {
        this(name, email, phone);
        this.id = id;
    }

    public UserInfo(String name, String email, String phone, String account, String password) {
        this(name, email, phone);
        this.account = account;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getId() {
        return id;
    }
}

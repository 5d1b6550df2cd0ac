/*
 * Serializable record of one game as the game-list endpoint returns it: status, name, start and
 * end times kept as strings, id, device imei and a coordinate. Gson maps JSON keys to fields by
 * name, so the snake_case field names must match the server's keys. Being Serializable lets an
 * instance be put into an Intent or Bundle.
 */
package com.pellato.sbcn.mhtracker.model.bean;

import java.io.Serializable;

public class GameListBean implements Serializable {
    private String imei;
    private int game_status;
    private String game_name;
    private String start_time;
    private String end_time;
    /**
     * id is an Integer, so it stays null when the JSON omits it. lng and lat are primitives and
     * stay 0.0 when omitted.
     */
    private Integer id;
    private double lng;
    private double lat;

    /**
     * This constructor leaves imei null until setImei is called. Gson does not call it when
     * parsing, because the class has no no-argument constructor.
     */
    public GameListBean(int game_status, String game_name, String start_time, String end_time, Integer id, double lng, double lat) {
        this.game_status = game_status;
        this.game_name = game_name;
        this.start_time = start_time;
        this.end_time = end_time;
        this.id = id;
        this.lng = lng;
        this.lat = lat;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGame_name() {
        return game_name;
    }

    public int getGame_status() {
        return game_status;
    }

    public Integer getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}

/*
 * Holder for one violation row, filled by setters from the JSON list and read back unchanged. The
 * same class also holds a saved query, so in a history entry the fields other than the car fields
 * may be null.
 */
package com.obtevik.czly.beans;

/**
 * A traffic violation record (select_car list items). car_number, classno and engineno are also kept as the local query history.
 */
public class WeiZBean extends DataBean {
    /**
     * Each field is null until its setter runs, and no getter substitutes a default.
     */
    private String car_number;
    private String classno;
    private String engineno;
    /**
     * money and fen are text as sent, so parse them before adding up totals across records.
     */
    private String money;
    private String fen;
    private String wzcity;
    private String area;
    private String act;
    /**
     * date stays the server's text; no parsing or time zone handling happens here.
     */
    private String date;

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getClassno() {
        return classno;
    }

    public void setClassno(String classno) {
        this.classno = classno;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getWzcity() {
        return wzcity;
    }

    public void setWzcity(String wzcity) {
        this.wzcity = wzcity;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

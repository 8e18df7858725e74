/*
 * Holds one vehicle record as string fields plus a list of picture strings, each read and written
 * through its own getter and setter. Brand, sub-brand and model each keep a name field and a
 * separate id field, so a change of selection should update both. It extends DataBean, so
 * instances are Serializable.
 */
package com.obtevik.czly.beans;

import java.util.ArrayList;
import java.util.List;

public class CarBean extends DataBean {
    private String title;
    private String id;
    /**
     * May stay null until setPic is called; getPic hides that from callers.
     */
    private List<String> pic;
    /**
     * Display name; the matching id lives in vehiclebrandid, and the same name/id pairing holds
     * for sub-brand and model below.
     */
    private String vehiclebrand;
    private String vehiclebrandid;
    private String vehiclesubbrand;
    private String vehiclesubbrandid;
    private String vehiclemodels;
    private String vehiclemodelsid;
    private String vehiclecolor;
    private String vehicletype;
    /**
     * Kept separate from vehicletype, each with its own accessor pair.
     */
    private String vehicletypedes;
    private String uid;
    private String addtime;
    /**
     * Stored as strings, not booleans, so callers compare the text they receive rather than
     * testing a flag.
     */
    private String isdrive;
    private String isattention;
    /**
     * The only underscore-named field, so its accessors are getCar_number and setCar_number.
     */
    private String car_number;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehiclebrand() {
        return vehiclebrand;
    }

    public void setVehiclebrand(String vehiclebrand) {
        this.vehiclebrand = vehiclebrand;
    }

    public String getVehiclesubbrand() {
        return vehiclesubbrand;
    }

    public void setVehiclesubbrand(String vehiclesubbrand) {
        this.vehiclesubbrand = vehiclesubbrand;
    }

    public String getVehiclemodels() {
        return vehiclemodels;
    }

    public void setVehiclemodels(String vehiclemodels) {
        this.vehiclemodels = vehiclemodels;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVehiclecolor() {
        return vehiclecolor;
    }

    public void setVehiclecolor(String vehiclecolor) {
        this.vehiclecolor = vehiclecolor;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getIsdrive() {
        return isdrive;
    }

    public void setIsdrive(String isdrive) {
        this.isdrive = isdrive;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getVehiclebrandid() {
        return vehiclebrandid;
    }

    public void setVehiclebrandid(String vehiclebrandid) {
        this.vehiclebrandid = vehiclebrandid;
    }

    public String getVehiclesubbrandid() {
        return vehiclesubbrandid;
    }

    public void setVehiclesubbrandid(String vehiclesubbrandid) {
        this.vehiclesubbrandid = vehiclesubbrandid;
    }

    public String getVehiclemodelsid() {
        return vehiclemodelsid;
    }

    public void setVehiclemodelsid(String vehiclemodelsid) {
        this.vehiclemodelsid = vehiclemodelsid;
    }

    public String getVehicletypedes() {
        return vehicletypedes;
    }

    public void setVehicletypedes(String vehicletypedes) {
        this.vehicletypedes = vehicletypedes;
    }

    public List<String> getPic() {
        // A null list is replaced by a fresh empty list, so callers can iterate without a null
        // check. Items added to that returned list are not stored in the bean; to keep pictures,
        // call setPic.
        if(pic==null){
            return new ArrayList<>();
        }
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }
}

/*
 * Holds a sensor's on/off state, its sensor type and a result, all as strings. State defaults to
 * "off" and sensortype to an empty string, so the shorter constructors keep those defaults; result
 * stays null until the three-argument constructor or setResult sets it.
 */
package com.galtedex.easycontrol.setting.entity;

public class SensorStatusEntity {
    private String state = "off";
    private String sensortype = "";
    private String result;

    public SensorStatusEntity() {
    }

    public SensorStatusEntity(String state) {
        this.state = state;
    }
    
    public SensorStatusEntity(String state,String sensortype,String result) {
        this.state = state;
        this.sensortype = sensortype;
        this.result = result;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
    
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
    
    public String getSensortype() {
        return sensortype;
    }

    public void setSensortype(String sensortype) {
        this.sensortype = sensortype;
    }
    
}

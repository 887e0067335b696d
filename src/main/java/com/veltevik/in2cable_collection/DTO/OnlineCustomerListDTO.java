/*
 * Holds one row of an online-session listing as eight plain strings. The constructor sets all
 * eight together, and getters and setters then read or replace them one at a time. No value is
 * parsed, checked or derived, so nulls and malformed numbers are stored as given.
 */
package com.veltevik.in2cable_collection.DTO;

public class OnlineCustomerListDTO {

    String UserName;
    String FramedIP;
    String NasPortId;
    String NasIP;
    String CallStart;
    /**
     * This value and the two data amounts below are stored as text, so ordering compares
     * characters rather than numbers: "10" sorts before "9" unless the caller parses first.
     */
    String TotaltimeInSec;
    String UploadDataInMB;
    String DownloadDataInMB;

    /**
     * This is the only constructor, and all eight parameters are Strings. Passing two of them in
     * swapped order still compiles and shows up only in the data.
     */
    public OnlineCustomerListDTO(String userName, String framedIP, String nasPortId, String nasIP, String callStart, String totaltimeInSec, String uploadDataInMB, String downloadDataInMB) {
        UserName = userName;
        FramedIP = framedIP;
        NasPortId = nasPortId;
        NasIP = nasIP;
        CallStart = callStart;
        TotaltimeInSec = totaltimeInSec;
        UploadDataInMB = uploadDataInMB;
        DownloadDataInMB = downloadDataInMB;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFramedIP() {
        return FramedIP;
    }

    public void setFramedIP(String framedIP) {
        FramedIP = framedIP;
    }

    public String getNasPortId() {
        return NasPortId;
    }

    public void setNasPortId(String nasPortId) {
        NasPortId = nasPortId;
    }

    public String getNasIP() {
        return NasIP;
    }

    public void setNasIP(String nasIP) {
        NasIP = nasIP;
    }

    public String getCallStart() {
        return CallStart;
    }

    public void setCallStart(String callStart) {
        CallStart = callStart;
    }

    public String getTotaltimeInSec() {
        return TotaltimeInSec;
    }

    public void setTotaltimeInSec(String totaltimeInSec) {
        TotaltimeInSec = totaltimeInSec;
    }

    public String getUploadDataInMB() {
        return UploadDataInMB;
    }

    public void setUploadDataInMB(String uploadDataInMB) {
        UploadDataInMB = uploadDataInMB;
    }

    public String getDownloadDataInMB() {
        return DownloadDataInMB;
    }

    public void setDownloadDataInMB(String downloadDataInMB) {
        DownloadDataInMB = downloadDataInMB;
    }
}

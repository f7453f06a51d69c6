/*
 * Holds a configuration response in private fields with getters and setters. These are an integer
 * code with message text, a string-to-string map in obj, and the integers closeAd and vacation.
 */
package obnedor.jisuan.paishui.entity;

import java.util.Map;

public class AdConfigModel {
    /**
     * Named code values 1, 200 and 0; nothing in this class checks code against them.
     */
    public static final int USEREXISTCODE=1;
    public static final int SUCCESSCODE=200;
    public static final int ERRORCODE=0;

    private int closeAd;
    private int vacation;

    private String msg;
    private Map<String, String> obj;
    private int code;

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }
}

/*
 * Alarm row stored by LitePal, holding hour, minute, an on/off value and the bracketed text shown
 * in the alarm list.
 */
package obnedor.jisuan.paishui.entity;

import org.litepal.crud.LitePalSupport;

public class AlarmEntity extends LitePalSupport {
   public String time;


   public int hour;

   public int minute;

   /**
    * AlarmAdapter checks the row's radio button only when this is 1.
    */
   public int alarmFlag;

    public Long id;

    public  AlarmEntity(){

    }
    /**
     * Argument order is hour, minute, flag, time, which differs from the field order.
     */
    public  AlarmEntity(int hour_p,int minute_p,int flag_p,String time_p){
        this.time =time_p;
        this.hour =hour_p;
        this.minute =minute_p;
        this.alarmFlag =flag_p;
    }
    public  AlarmEntity(String p){
        this.time =p;

    }

}

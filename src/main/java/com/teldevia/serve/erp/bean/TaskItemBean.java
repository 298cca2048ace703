/*
 * Plain data holder for one task entry, with public fields all set by a single constructor.
 */
package com.teldevia.serve.erp.bean;

public class TaskItemBean {
    public String name;
    public String number;
    public int index;
    public String type;
    /**
     * These empty-string initializers are always overwritten by the constructor, so a null
     * argument still leaves the field null.
     */
    public String startTime = "";
    public String endTime = "";
    public String beforeDay = "";

    public TaskItemBean(String name, String number, int index, String type, String startTime, String endTime, String beforeDay) {
        this.name = name;
        this.number = number;
        this.index = index;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.beforeDay = beforeDay;
    }
}

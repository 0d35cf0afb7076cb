/*
 * Plain holder for a bike's id, name, model and registration number, all strings. getName,
 * getName1 and getName2 map to bike_name, bike_modal and reg_no in that order. Each field stays
 * null until its setter is called.
 */
package com.dorbenia;

public class DashModal {
    private String user_bike_id, bike_name, bike_modal, reg_no;

    public String getName() {
        return bike_name;
    }

    public void setName(String bike_name) {
        this.bike_name = bike_name;
    }

    public String getName1() {
        return bike_modal;
    }

    public void setName1(String bike_modal) {
        this.bike_modal = bike_modal;
    }

    public String getName2() {
        return reg_no;
    }

    public void setName2(String reg_no) {
        this.reg_no = reg_no;
    }

    public String getUser_bike_id() {
        return user_bike_id;
    }

    public void setUser_bike_id(String user_bike_id) {
        this.user_bike_id = user_bike_id;
    }
}

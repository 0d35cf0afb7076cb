/*
 * Plain holder for one bike record and its service details, where every value, amounts and
 * kilometre readings included, is kept as a String and read or written only through getter and
 * setter pairs. The list adapter fills its rows from getName, getName1, getName2 and
 * getUser_bike_id. Several accessor names do not match the field they touch, so check the body
 * before using one.
 */
package com.dorbenia;

public class Movie {
    /**
     * reg_no here is reached through getName2 and setName2, not through getReg_no, which works on
     * bike_reg instead.
     */
    private String bike_name,bike_modal,reg_no, bike_logo;

    public String getUseramcid() {
        return useramcid;
    }

    public void setUseramcid(String useramcid) {
        this.useramcid = useramcid;
    }

    private String useramcid;

    /**
     * None of these values is parsed or checked; a setter stores whatever String it gets, null
     * included, and the getter hands it back unchanged.
     */
    private String bike_reg,user_bike_id,service_id,service_date,amount,item_amount,item_list,item1_amount,item1_list,item1_status,curr_km,nxt_km;
    /**
     * Returns bike_name; setName writes the same field.
     */
    public String getName() {
        return bike_name;
    }
    public void setName(String name) {
        this.bike_name = name;
    }

    /**
     * getName1 and setName1 work on bike_modal.
     */
    public String getName1() {
        return bike_modal;
    }
    public void setName1( String name) {
        this.bike_modal = name;
    }

    /**
     * Reads bike_reg, a separate field from reg_no, so a value set through setName2 never shows up
     * here.
     */
    public String getReg_no() {
        return bike_reg;
    }
    public void setReg_no(String reg) {
        this.bike_reg = reg;
    }

    public String getName2() {
        return reg_no;
    }
    public void setName2(String name) {
        this.reg_no = name;
    }

    public String getUser_bike_id() {
        return user_bike_id;
    }
    public void setUser_bike_id(String name) {
        this.user_bike_id = name;
    }

    public String getService_id() {
        return service_id;
    }
    public void setService_id(String name) {
        this.service_id = name;
    }

    public String getService_date() {
        return service_date;
    }
    public void setService_date(String name) {
        this.service_date = name;
    }

    public String getAmount() {
        return amount;
    }
    public void setAmount(String name) {
        this.amount = name;
    }

    public String getItem_amount() {
        return item_amount;
    }
    public void setItem_amount(String name) {
        this.item_amount = name;
    }

    public String getItem_list() {
        return item_list;
    }
    public void setItem_list(String name) {
        this.item_list = name;
    }

    public String getItem1_amount() {
        return item1_amount;
    }
    public void setItem1_amount(String name) {
        this.item1_amount = name;
    }

    public String getItem1_list() {
        return item1_list;
    }
    public void setItem1_list(String name) {
        this.item1_list = name;
    }

    public String getItem1_status() {
        return item1_status;
    }
    public void setItem1_status(String name) {
        this.item1_status = name;
    }


    public void setBike_logo(String name) {
        this.bike_logo = name;
    }
    public String getBike_logo() {
        return bike_logo;
    }

    public void setCurr_km(String name) {
        this.curr_km = name;
    }
    public String getCurr_km() {
        return curr_km;
    }

    public void setNxt_km(String name) {
        this.nxt_km = name;
    }
    public String getNxt_km() {
        return nxt_km;
    }


}

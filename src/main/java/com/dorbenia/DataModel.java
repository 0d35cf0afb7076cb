/*
 * Holder for one line item of ten strings: row and serial numbers, customer id, category,
 * subcategory and product names and ids, and amount. The fields are set in the constructor, and
 * this class only reads them afterwards. getJSONObject writes out only product_name and amount.
 * For example, "Oil" and "250" give {"product_name":"Oil","amount":"250"}.
 */
package com.dorbenia;

import org.json.JSONException;
import org.json.JSONObject;

public class DataModel {

    String rno, sno, custom_id, cate_name,cate_id, subcate_name, subcate_id, product_name, product_id, amount;

    public DataModel(String rno, String sno, String custom_id, String cate_name, String cate_id, String subcate_name, String subcate_id, String product_name, String product_id, String amount) {
        this.rno = rno;
        this.sno = sno;
        this.custom_id = custom_id;
        this.cate_name = cate_name;
        this.cate_id = cate_id;
        this.subcate_name = subcate_name;
        this.subcate_id = subcate_id;
        this.product_name = product_name;
        this.product_id = product_id;
        this.amount = amount;
    }


    public String getRno() {
        return rno;
    }

    public String getSno() {
        return sno;
    }

    public String getCustom_id() {
        return custom_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getSubcate_name() {
        return subcate_name;
    }

    public String getSubcate_id() {
        return subcate_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getAmount() {
        return amount;
    }


    /**
     * org.json drops a key whose value is null, so a null amount leaves that key out. A
     * JSONException is caught, and the object filled so far is returned.
     */
    public JSONObject getJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("product_name", product_name );
            object.put("amount", amount );
        } catch (JSONException e) {

        }
        return object;
    }
}

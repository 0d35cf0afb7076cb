/*
 * Builds static content for an expandable list: three header strings, each mapped to a one-element
 * list holding the text shown under it. A new HashMap is built on every call. HashMap keeps no
 * insertion order, so a caller that needs a fixed header order has to order the keys itself.
 */
package com.dorbenia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

        List<String> about_kaku = new ArrayList<String>();
        about_kaku.add("India");


        List<String> about_services = new ArrayList<String>();
        about_services.add("We operate whole week 24*7 Also we come to your home, office or any other location of your choice. \n\n 360degree");


        List<String> about_machanics = new ArrayList<String>();
        about_machanics.add("United States");

        expandableListDetail.put("ABOUT MACHANICS", about_machanics);
        expandableListDetail.put("ABOUT SERVICE", about_services);
        expandableListDetail.put("ABOUT KAKU", about_kaku);

        return expandableListDetail;
    }
}

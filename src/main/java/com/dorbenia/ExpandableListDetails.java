/*
 * Supplies a service checklist for an expandable list: seven group titles, each mapped to a list
 * with one multi-line string of items. Every call builds a new HashMap, so a caller can change its
 * copy without affecting later calls. HashMap ignores insertion order, so the order of the groups
 * on screen depends on how the caller reads the keys, not on the order of the put calls.
 */
package com.dorbenia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDetails {

    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> general = new HashMap<String, List<String>>();

        List<String> generalName = new ArrayList<String>();
        // Items are separated by "\n" so the group shows as one text block; "\n\n" inserts a blank
        // line between sub-groups.
        generalName.add("Test drive of the motorcycle for reported\n" +
                "Air filter\n" +
                "Spark Plug\n" +
                "Break shoe/pads\n" +
                "Drive Belt\n" +
                "Clutch Shoe\n" +
                "Clutch Cable freeplay\n" +
                "Chain and Sprocket\n" +
                "Throttle freeplay and operation\n" +
                "Carburettor, if necessary");

        List<String> oilsAndFluidsname = new ArrayList<String>();
        // The double line breaks here put a blank line between every item.
        oilsAndFluidsname.add("Checking and replacement (if required) of engine oil\n\n" +
                "Checking and replacement (if required) of disc break fluid\n\n" +
                "Checking and replacement (if required) of coolant\n\n" +
                "Inspection and Cleaning (if required) Fuel line and fuel strainer inspection\n\n" +
                "Checking and replacement (if required) of gear box oil");

        List<String> lightsAndElectricalsname = new ArrayList<String>();
        lightsAndElectricalsname.add("Headlight dip and dim \n" +
                "Tail Light, Pass Light and Parking Light, Indicators\n" +
                "Horn\n" +
                "Meter/Console lights\n" +
                "Battery Voltage\n" +
                "Self Start operation\n\n" +
                "Inspection of front/rear break light switch, adjustment if necessary\n" +
                "Inspection of RH/LH Switch Assembly");

        // Blank lines split this list into three runs: moving parts, locks and switches, and
        // bearings and pivots.
        List<String> lublicationsname = new ArrayList<String>();
        lublicationsname.add("Front and rear wheel axie\n" +
                "Brake Lever\n" +
                "Clutch weight\n" +
                "Side stand 'U' bracket\n\n" +
                "RH/LH Switch Assembly\n" +
                "Ignition Lock\n" +
                "Tank Lock\n" +
                "Seat Lock\n\n" +
                "Footrests\n" +
                "Pivot Points\n" +
                "Wheel Bearings\n" +
                "Choke Cable");

        List<String> engineName = new ArrayList<String>();
        engineName.add("Tappet if necessary\n" +
                "Noises, vibrations and jerking while running");

        List<String> chassisName = new ArrayList<String>();
        chassisName.add("Steering system\n" + "Front and rear suspension action");

        List<String> tyreSAndRimsName = new ArrayList<String>();
        tyreSAndRimsName.add("Tyres (wear/wobbling etc)\n" + "Rim or alloy wheel(spokes,cracks,bend etc");

        // Keys are matched exactly, and three of them begin with a space, so any lookup by title
        // must include that space.
        general.put("TYRES & RIMS", tyreSAndRimsName);
        general.put("CHASSIS", chassisName);
        general.put("ENGINE", engineName);
        general.put("LUBRICATIONS", lublicationsname);
        general.put(" LIGHTS & ELECTRICALS", lightsAndElectricalsname);
        general.put(" OILS & OTHER FLUIDS", oilsAndFluidsname);
        general.put(" GENERAL", generalName);

        return general;
    }
}

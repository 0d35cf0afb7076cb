/*
 * Two string labels that tell the test environment apart from production.
 */
package com.dorbenia;

public class FPConstants {
    public static final String Test_Environment = "Test";
    public static final String Production_Environment = "Prod";
}

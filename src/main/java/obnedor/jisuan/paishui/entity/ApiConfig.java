/*
 * Paths are relative, so baseUrl plus getPolicy gives the full request path ending in
 * api/getPolicy.
 */
package obnedor.jisuan.paishui.entity;

public class ApiConfig {
    public static final String baseUrl ="http://203.0.113.10/m/";
    public static final String getPolicy ="api/getPolicy";
    public static final String queryConfigByKey ="api/queryConfigByKey";
}

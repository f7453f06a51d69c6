/*
 * Response shape with public code and msg fields and a nested Obj that carries one privContent
 * string.
 */
package obnedor.jisuan.paishui.entity;

public class PolicyModel {
    public static final int USEREXISTCODE=1;
    public static final int SUCCESSCODE=200;
    public static final int ERRORCODE=0;

    public String msg;
    public Obj obj;
    public int code;

    public static class Obj {
        public String privContent;
    }
}

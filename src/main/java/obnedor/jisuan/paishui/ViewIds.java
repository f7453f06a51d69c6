/*
 * Gathers the layout ids used by the screens as named constants, each equal to the R.id value it
 * copies.
 */
package obnedor.jisuan.paishui;

/**
 * The layout ids that the screens look up.
 */
public final class ViewIds {
    public static final int topBar = R.id.topbar;
    public static final int volumeText = R.id.volume_text;
    /**
     * Per DrinkTest, the four preset buttons in this field order store 300, 200, 330 and 250 ml
     * with types 1 to 4.
     */
    public static final int preset300Button = R.id.preset300;
    public static final int preset200Button = R.id.preset200;
    public static final int preset330Button = R.id.preset330;
    public static final int preset250Button = R.id.preset250;
    /**
     * menu1 to menu4 pick the drink type; picking menu3 stores type 3.
     */
    public static final int menu1Button = R.id.menu1;
    public static final int menu2Button = R.id.menu2;
    public static final int menu3Button = R.id.menu3;
    public static final int menu4Button = R.id.menu4;
    public static final int weight = R.id.weight;
    public static final int exerciseLevel = R.id.exercise_level;
    public static final int waterAmount = R.id.water_amount;
    public static final int tip = R.id.tip;
    public static final int addButton = R.id.add_button;
    public static final int alarmList = R.id.alarm_list;
}

/*
 * Drives the drink log screen (HsActivity) and the daily target screen (MbActivity) from the main
 * screen under Robolectric and checks what LitePal stores: each preset's volume and type, a typed
 * volume, the chosen drink type, and the target's checks, its single saved row and its reload.
 */
package obnedor.jisuan.paishui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import obnedor.jisuan.paishui.activty.HsActivity;
import obnedor.jisuan.paishui.activty.MbActivity;
import obnedor.jisuan.paishui.entity.HsjlModel;
import obnedor.jisuan.paishui.entity.HsmbModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrinkTest {
    /**
     * Starts a fresh MainActivity, clicks the entry labelled 喝水记录 for HsActivity or 每日目标 for any
     * other class, and returns the screen of the given class that Screens.next yields.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.getWindow().getDecorView(), screen == HsActivity.class ? "喝水记录" : "每日目标");
        return Screens.next(main, screen);
    }

    /** Types the text into the latest dialog's field and confirms it. */
    private static Dialog enter(String text) {
        // The latest dialog is the input one opened by the caller's last click; it is returned so
        // the caller can check whether confirming closed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.qmui_dialog_edit_input)).setText(text);
        Screens.click(Screens.dialog(), "确定");
        return dialog;
    }

    @Test
    public void eachPresetStoresItsVolumeAndType() {
        // Each row holds the button id, the stored volume in ml and the stored type.
        int[][] presets = {{R.id.preset300, 300, 1}, {R.id.preset200, 200, 2}, {R.id.preset330, 330, 3}, {R.id.preset250, 250, 4}};
        for (int[] preset : presets) {
            // A preset click records and finishes the screen, so every round opens a new one.
            HsActivity screen = open(HsActivity.class);
            screen.findViewById(preset[0]).performClick();
            assertTrue(screen.isFinishing());
            assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
            HsjlModel last = LitePal.order("id desc").find(HsjlModel.class).get(0);
            assertEquals(preset[1], last.hsl);
            assertEquals(preset[2], last.type);
            assertNotNull(last.time);
        }
        // One row per preset, so the table holds nothing from before this method.
        assertEquals(4, LitePal.order("id desc").find(HsjlModel.class).size());
    }

    @Test
    public void aTypedVolumeIsStoredOnConfirm() {
        HsActivity screen = open(HsActivity.class);
        screen.findViewById(R.id.volume_text).performClick();
        // An empty volume is refused with a toast and leaves the dialog open for another try.
        Dialog dialog = enter("");
        assertEquals("请填入喝水量", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The same dialog takes the second entry; 450 closes it and shows as 450ml.
        enter("450");
        assertFalse(dialog.isShowing());
        assertEquals("450ml", ((TextView) screen.findViewById(R.id.volume_text)).getText().toString());

        screen.findViewById(R.id.topbar_right_btn).performClick();
        List<HsjlModel> rows = LitePal.order("id desc").find(HsjlModel.class);
        assertEquals(1, rows.size());
        assertEquals(450, rows.get(0).hsl);
        // No type was picked, so the record carries type 1.
        assertEquals(1, rows.get(0).type);
        // The time is stored as text in the yyyy-MM-dd HH:mm:ss form.
        assertTrue(rows.get(0).time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectingATypeLeavesOnlyItSelected() {
        HsActivity screen = open(HsActivity.class);
        screen.findViewById(R.id.menu3).performClick();
        int[] buttons = {R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4};
        // Only the chosen type shows its select image; the other three show unselect.
        int[] expected = {R.mipmap.hs_menu1unselect, R.mipmap.hs_menu2unselect, R.mipmap.hs_menu3select, R.mipmap.hs_menu4unselect};
        for (int i = 0; i < buttons.length; i++) {
            ImageButton button = screen.findViewById(buttons[i]);
            assertEquals(expected[i], shadowOf(button.getDrawable()).getCreatedFromResId());
        }
        screen.findViewById(R.id.volume_text).performClick();
        enter("150");
        screen.findViewById(R.id.topbar_right_btn).performClick();
        // The record keeps the type picked by menu3.
        assertEquals(3, LitePal.order("id desc").find(HsjlModel.class).get(0).type);
    }

    @Test
    public void theDailyTargetIsCheckedStoredOnceAndShownAgain() {
        MbActivity screen = open(MbActivity.class);
        // Saving needs a weight first, then a water amount; each miss shows its own toast and
        // keeps the screen open.
        screen.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("体重不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.weight).performClick();
        enter("60");
        screen.findViewById(R.id.exercise_level).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Picking 常规 closes the menu and puts the label on exercise_level.
        Screens.click(Screens.dialog(), "常规");
        assertFalse(menu.isShowing());
        assertEquals("常规", ((TextView) screen.findViewById(R.id.exercise_level)).getText().toString());
        screen.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("喝水量不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.water_amount)).setText("2000");
        // The water amount is typed straight into its field, with no dialog.
        screen.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        MbActivity again = open(MbActivity.class);
        assertEquals("60kg", ((TextView) again.findViewById(R.id.weight)).getText().toString());
        assertEquals("常规", ((TextView) again.findViewById(R.id.exercise_level)).getText().toString());
        // Reopening shows the stored weight and level, and a tip of 2100ml for 60kg at 常规, apart
        // from the 2000 that was saved.
        assertEquals("*根据您的个人信息，建议您每天至少饮水2100ml", ((TextView) again.findViewById(R.id.tip)).getText().toString());
        ((EditText) again.findViewById(R.id.water_amount)).setText("2500");
        again.findViewById(R.id.topbar_right_btn).performClick();
        List<HsmbModel> rows = LitePal.order("id desc").find(HsmbModel.class);
        // The second save updates the one target row instead of adding another.
        assertEquals(1, rows.size());
        assertEquals(2500, rows.get(0).hsl);
        assertEquals("60kg", rows.get(0).tz);
    }
}

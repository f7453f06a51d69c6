/*
 * Records one drink into HsjlModel storage and then closes the screen. There are two ways to do
 * it. A preset button saves a fixed volume and type at once. Otherwise the user picks a type with
 * the four menu buttons, sets a volume through a numeric dialog, and confirms from the top bar.
 * The dialog writes into the volume label and onSureClick reads it back from there, so that label
 * is the only link between them. The menu handlers pass the chosen type to onSureClick through the
 * type field.
 */
package obnedor.jisuan.paishui.activty;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import obnedor.jisuan.paishui.R;
import obnedor.jisuan.paishui.ViewIds;
import obnedor.jisuan.paishui.ad.AdBaseActivity;
import obnedor.jisuan.paishui.entity.HsjlModel;
import obnedor.jisuan.paishui.network.TimeUtils;

public final class HsActivity extends AdBaseActivity {
    /** The drink type chosen with the menu buttons; onSureClick stores it. */
    private int type = 1;

    private static final void onBackClick(HsActivity activity, View view) {
        activity.finish();
    }

    /**
     * Builds the record from the current screen state: the parsed volume label, the selected type,
     * num fixed at 0 and the current time. The record is saved before finish, and the toast is
     * then shown on the finishing activity.
     */
    private static final void onSureClick(HsActivity activity, View view) {
        HsjlModel model = new HsjlModel();
        // The volume text ends with "ml"; strip it before parsing
        model.hsl = Integer.parseInt(((TextView) activity.findViewById(ViewIds.volumeText)).getText().toString().replace("ml", ""));
        model.type = activity.type;
        // Unlike the preset handlers, this path sets num explicitly.
        model.num = 0;
        model.time = TimeUtils.getCurrentTime();
        model.save();
        activity.finish();
        Toast toast = Toast.makeText(activity, "记录成功", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Opens a numeric input dialog and saves nothing itself. Cancel just dismisses the dialog.
     * Confirm copies the entry into the volume label with an "ml" suffix, which onSureClick strips
     * again.
     */
    private static final void showVolumeDialog(HsActivity activity, View view) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(activity);
        builder.setTitle("体积");
        builder.setPlaceholder("在此输入喝水体积");
        // The number class without signed or decimal flags accepts plain digits, so an entry of
        // 350 becomes the label "350ml".
        builder.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int which) {
                CharSequence text = builder.getEditText().getText();
                // An empty entry keeps the dialog open and shows a toast instead, so the label
                // never ends up as a bare "ml".
                if (text.length() > 0) {
                    ((TextView) activity.findViewById(ViewIds.volumeText)).setText(text + "ml");
                    dialog.dismiss();
                    return;
                }
                Toast toast = Toast.makeText(activity, "请填入喝水量", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        builder.show();
    }

    /**
     * Each preset handler saves at once with fixed values and ignores both the type field and the
     * volume label: 300 ml as type 1, 200 as type 2, 330 as type 3 and 250 as type 4. num is left
     * unset on these paths.
     */
    private static final void recordPreset300(HsActivity activity, View view) {
        HsjlModel model = new HsjlModel();
        model.hsl = 300;
        model.type = 1;
        model.time = TimeUtils.getCurrentTime();
        model.save();
        activity.finish();
        Toast toast = Toast.makeText(activity, "记录成功", Toast.LENGTH_SHORT);
        toast.show();
    }

    private static final void recordPreset200(HsActivity activity, View view) {
        HsjlModel model = new HsjlModel();
        model.hsl = 200;
        model.type = 2;
        model.time = TimeUtils.getCurrentTime();
        model.save();
        activity.finish();
        Toast toast = Toast.makeText(activity, "记录成功", Toast.LENGTH_SHORT);
        toast.show();
    }

    private static final void recordPreset330(HsActivity activity, View view) {
        HsjlModel model = new HsjlModel();
        model.hsl = 330;
        model.type = 3;
        model.time = TimeUtils.getCurrentTime();
        model.save();
        activity.finish();
        Toast toast = Toast.makeText(activity, "记录成功", Toast.LENGTH_SHORT);
        toast.show();
    }

    private static final void recordPreset250(HsActivity activity, View view) {
        HsjlModel model = new HsjlModel();
        model.hsl = 250;
        model.type = 4;
        model.time = TimeUtils.getCurrentTime();
        model.save();
        activity.finish();
        Toast toast = Toast.makeText(activity, "记录成功", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Each selectType handler first resets all four menu icons to their unselected image. It then
     * stores its type and highlights only its own button, so exactly one icon shows as selected
     * after any menu tap.
     */
    private static final void selectType1(HsActivity activity, View view) {
        activity.resetTypeSelection();
        activity.type = 1;
        ((QMUIAlphaImageButton) activity.findViewById(ViewIds.menu1Button)).setImageResource(R.mipmap.hs_menu1select);
    }

    private static final void selectType2(HsActivity activity, View view) {
        activity.resetTypeSelection();
        activity.type = 2;
        ((QMUIAlphaImageButton) activity.findViewById(ViewIds.menu2Button)).setImageResource(R.mipmap.hs_menu2select);
    }

    private static final void selectType3(HsActivity activity, View view) {
        activity.resetTypeSelection();
        activity.type = 3;
        ((QMUIAlphaImageButton) activity.findViewById(ViewIds.menu3Button)).setImageResource(R.mipmap.hs_menu3select);
    }

    private static final void selectType4(HsActivity activity, View view) {
        activity.resetTypeSelection();
        activity.type = 4;
        ((QMUIAlphaImageButton) activity.findViewById(ViewIds.menu4Button)).setImageResource(R.mipmap.hs_menu4select);
    }

    /**
     * Must run before the new button is highlighted, because calling it afterwards would clear
     * that highlight too.
     */
    private final void resetTypeSelection() {
        ((QMUIAlphaImageButton) findViewById(ViewIds.menu1Button)).setImageResource(R.mipmap.hs_menu1unselect);
        ((QMUIAlphaImageButton) findViewById(ViewIds.menu2Button)).setImageResource(R.mipmap.hs_menu2unselect);
        ((QMUIAlphaImageButton) findViewById(ViewIds.menu3Button)).setImageResource(R.mipmap.hs_menu3unselect);
        ((QMUIAlphaImageButton) findViewById(ViewIds.menu4Button)).setImageResource(R.mipmap.hs_menu4unselect);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hs;
    }

    /**
     * The back and confirm buttons are added to the top bar here rather than taken from the
     * layout. Each lambda passes this activity to a static handler.
     */
    @Override
    protected void initViews() {
        int topBar = ViewIds.topBar;
        ((QMUITopBarLayout) findViewById(topBar)).setTitle("喝水记录");
        ((QMUITopBarLayout) findViewById(topBar)).addLeftImageButton(R.mipmap.hs_back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(view -> onBackClick(HsActivity.this, view));
        ((QMUITopBarLayout) findViewById(topBar)).addRightImageButton(R.mipmap.hs_sure, R.id.topbar_right_btn)
                .setOnClickListener(view -> onSureClick(HsActivity.this, view));
        ((QMUIAlphaImageButton) findViewById(ViewIds.preset300Button)).setOnClickListener(view -> recordPreset300(HsActivity.this, view));
        ((QMUIAlphaImageButton) findViewById(ViewIds.preset200Button)).setOnClickListener(view -> recordPreset200(HsActivity.this, view));
        ((QMUIAlphaImageButton) findViewById(ViewIds.preset330Button)).setOnClickListener(view -> recordPreset330(HsActivity.this, view));
        ((QMUIAlphaImageButton) findViewById(ViewIds.preset250Button)).setOnClickListener(view -> recordPreset250(HsActivity.this, view));
        ((QMUIAlphaImageButton) findViewById(ViewIds.menu1Button)).setOnClickListener(view -> selectType1(HsActivity.this, view));
        ((QMUIAlphaImageButton) findViewById(ViewIds.menu2Button)).setOnClickListener(view -> selectType2(HsActivity.this, view));
        ((QMUIAlphaImageButton) findViewById(ViewIds.menu3Button)).setOnClickListener(view -> selectType3(HsActivity.this, view));
        ((QMUIAlphaImageButton) findViewById(ViewIds.menu4Button)).setOnClickListener(view -> selectType4(HsActivity.this, view));
        ((TextView) findViewById(ViewIds.volumeText)).setOnClickListener(view -> showVolumeDialog(HsActivity.this, view));
    }
}

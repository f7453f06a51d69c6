/*
 * Edits and stores the daily water-drinking target. initViews loads the first HsmbModel row with
 * LitePal, fills the weight, exercise-level and water-amount views from it, shows a suggested
 * intake, then wires the top bar and the two tappable fields. Weight is typed in a numeric text
 * dialog and exercise level is picked from a three-item menu; both write their result straight
 * into the views. The save button reads those views back into the model held in a shared
 * Ref.ObjectRef, so a loaded row is updated rather than duplicated, and the screen closes after
 * saving.
 */
package obnedor.jisuan.paishui.activty;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import obnedor.jisuan.paishui.R;
import obnedor.jisuan.paishui.ViewIds;
import obnedor.jisuan.paishui.ad.AdBaseActivity;
import obnedor.jisuan.paishui.entity.HsmbModel;

import kotlin.jvm.internal.Ref;

import org.litepal.LitePal;

public final class MbActivity extends AdBaseActivity {
    private static final void onBackClick(final MbActivity mbActivity, View view) {
        mbActivity.finish();
    }

    private static final void onSaveClick(final MbActivity mbActivity, Ref.ObjectRef<HsmbModel> model, View view) {
        // Both required fields are checked before the model is touched; an empty one shows a toast
        // and returns without saving.
        if (((TextView) mbActivity.findViewById(ViewIds.weight)).getText().toString().length() == 0) {
            Toast toast = Toast.makeText(mbActivity, "体重不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        if (((EditText) mbActivity.findViewById(ViewIds.waterAmount)).getText().toString().length() == 0) {
            Toast toast = Toast.makeText(mbActivity, "喝水量不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        // With no stored row yet, a fresh model is created with num 0 and placed in the shared
        // holder.
        if (model.element == null) {
            HsmbModel newModel = new HsmbModel();
            model.element = newModel;
            newModel.num = 0;
        }
        // Weight and level are stored as the displayed text, so weight keeps its suffix, for
        // example "60kg".
        model.element.tz = ((TextView) mbActivity.findViewById(ViewIds.weight)).getText().toString();
        model.element.ydl = ((TextView) mbActivity.findViewById(ViewIds.exerciseLevel)).getText().toString();
        // The ml suffix is stripped before parsing, so both "1500" and "1500ml" give 1500; any
        // other non-digit text makes parseInt throw NumberFormatException.
        model.element.hsl = Integer.parseInt(((EditText) mbActivity.findViewById(ViewIds.waterAmount)).getText().toString().replace("ml", ""));
        // saveOrUpdate inserts the new model or updates the row loaded in initViews, which keeps a
        // single target row.
        model.element.saveOrUpdate();
        Toast toast = Toast.makeText(mbActivity, "保存成功", Toast.LENGTH_SHORT);
        toast.show();
        mbActivity.finish();
    }

    private static final void showWeightDialog(final MbActivity mbActivity, View view) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mbActivity);
        builder.setTitle("体重");
        builder.setPlaceholder("在此输入您的体重");
        // Number-only input means the "kg"-suffixed text later parses as an int in initViews.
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
                // An empty entry keeps the dialog open and only shows a toast; otherwise the
                // digits are shown with "kg" appended, e.g. 60 becomes "60kg".
                if (text.length() > 0) {
                    ((TextView) mbActivity.findViewById(ViewIds.weight)).setText(text + "kg");
                    dialog.dismiss();
                    return;
                }
                Toast toast = Toast.makeText(mbActivity, "请填入体重", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        builder.show();
    }

    private static final void showModeDialog(final MbActivity mbActivity, View view) {
        String[] levels = {"重度", "常规", "轻微"};
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(mbActivity.activity);
        // which is the index into levels, so the chosen label is written into the exercise-level
        // view.
        builder.addItems(levels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((TextView) mbActivity.findViewById(ViewIds.exerciseLevel)).setText(levels[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mb;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("每日目标");
        MbActivity mbActivity = this;
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftImageButton(R.mipmap.hs_back, R.id.qmui_topbar_item_left_back).setOnClickListener(view -> onBackClick(mbActivity, view));
        // The holder is shared with the save lambda, so save sees the row loaded here or creates
        // one in the same place.
        Ref.ObjectRef<HsmbModel> model = new Ref.ObjectRef<>();
        // findFirst returns null when no row exists, leaving the views at their layout defaults
        // and no tip shown.
        model.element = LitePal.findFirst(HsmbModel.class);
        if (model.element != null) {
            ((TextView) findViewById(ViewIds.weight)).setText(model.element.tz);
            ((TextView) findViewById(ViewIds.exerciseLevel)).setText(model.element.ydl);
            ((EditText) findViewById(ViewIds.waterAmount)).setText(String.valueOf(model.element.hsl));
            TextView textView = (TextView) findViewById(ViewIds.tip);
            // Suggested intake is weight times 35 after stripping "kg": "60kg" gives 60 * 35 =
            // 2100 ml.
            textView.setText("*根据您的个人信息，建议您每天至少饮水" + Integer.parseInt(model.element.tz.replace("kg", "")) * 35 + "ml");
        }
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addRightImageButton(R.mipmap.hs_sure, R.id.topbar_right_btn).setOnClickListener(view -> onSaveClick(mbActivity, model, view));
        ((TextView) findViewById(ViewIds.weight)).setOnClickListener(view -> showWeightDialog(mbActivity, view));
        ((TextView) findViewById(ViewIds.exerciseLevel)).setOnClickListener(view -> showModeDialog(mbActivity, view));
    }
}

/*
 * Gives activities a shared lifecycle in which onCreate sets the status bar style, runs
 * initBeforeView, sets the getLayoutId layout, binds views with ButterKnife and then calls
 * initViews. Subclasses supply the layout and fill these hooks. Slide animations play when the
 * activity opens and when it finishes. The fail tip and the loading dialog are kept in fields so
 * onDestroy can cancel them, and any EventBus registration is removed there as well.
 */
package obnedor.jisuan.paishui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import obnedor.jisuan.paishui.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    protected BaseActivity activity;
    protected Context context;

    /**
     * Holds only the most recent fail tip; each showTipDialog call overwrites it.
     */
    private QMUITipDialog tipDialog;
    /**
     * Loading dialog that stays up until dismissProgressDialog or onDestroy closes it.
     */
    private QMUITipDialog progressDialog;

    private void dismissTipDialog(){
        if(tipDialog != null && tipDialog.isShowing())tipDialog.dismiss();
    }


    protected abstract int getLayoutId();

    /**
     * 初始化布局
     */
    protected abstract void initViews();

    protected void dismissProgressDialog(){
        if(progressDialog != null)progressDialog.dismiss();
    }


    /**
     * Return false in a subclass to take the setStatusBarLightMode path in onCreate instead of translucent.
     */
    public boolean isImmersive() {
        return true;
    }

    /**
     * 初始化Activity页面或者数据，供子类继承
     */
    protected void initBeforeView() {
    }


    /**
     * 初始化提示框
     *
     * @param msg
     */
    protected void showTipDialog(View view,String msg) {


        final QMUITipDialog.Builder tipBuilder = new QMUITipDialog.Builder(this);

        tipBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        tipBuilder.setTipWord(msg);

        tipDialog = tipBuilder.create();
        tipDialog.show();
        // The tip is posted through the given view and closes itself after 1000 ms, so callers
        // never dismiss it by hand.
        view.postDelayed(()->dismissTipDialog(),1000);
    }

    protected void showProgressDialog(String msg) {

        progressDialog = null;

        final QMUITipDialog.Builder tipBuilder = new QMUITipDialog.Builder(this);

        tipBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        tipBuilder.setTipWord(msg);

        progressDialog = tipBuilder.create();
        progressDialog.show();

    }

    protected void turnSystemPermissionBack(){
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the back animation after super.finish, so closing slides the opposite way from
        // the push animation set in onCreate.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 reaches turnSystemPermissionBack, which subclasses can override;
        // the default just prints a line, and other codes pass through untouched.
        if(requestCode == 1025){
            turnSystemPermissionBack();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersive()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        this.context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Runs before setContentView, so setup done here cannot touch any views yet.
        initBeforeView();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks views up in the inflated
        // layout, and must come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Subclasses register themselves; the check lets this also run for those that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        if(tipDialog != null){
            tipDialog.cancel();
            tipDialog=null;
        }
        if(progressDialog != null){
            progressDialog.cancel();
            progressDialog=null;
        }
    }
}

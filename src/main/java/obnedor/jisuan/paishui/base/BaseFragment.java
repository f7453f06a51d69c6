/*
 * Gives fragments a shared setup. onCreateView inflates getLayoutId and binds ButterKnife views.
 * onViewCreated then calls initViews every time the view is built, but calls initData only the
 * first time. An info tip closes itself after a second. onDestroy removes any EventBus
 * registration and cancels the dialogs still held.
 */
package obnedor.jisuan.paishui.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {
    protected FragmentActivity activity;
    /**
     * Stays true until the first onViewCreated, so a later rebuild of the view reruns initViews
     * but not initData.
     */
    private boolean needInit = true;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog dialog;
    protected abstract int getLayoutId();
    /**
     * 初始化布局
     */
    protected void initViews() { }

    /**
     * 初始化数据
     */
    protected void initData() { }


    protected void showTipDialog(View view,String msg){
        final QMUITipDialog.Builder tipBuilder = new QMUITipDialog.Builder(getActivity());

        tipBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        tipBuilder.setTipWord(msg);

        loadingDialog = tipBuilder.create();
        loadingDialog.show();
        // Posted on the given view, the tip closes after 1000 ms through dismissLoadingDialog.
        view.postDelayed(() -> dismissLoadingDialog(), 1000);
    }

    private void dismissLoadingDialog(){
        if(loadingDialog != null && loadingDialog.isShowing())loadingDialog.dismiss();
    }

    @Override
    protected View onCreateView() {
        activity = getActivity();
        // Inflated with no parent, so the root's layout params from the XML are not resolved
        // against a container.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;

    }
    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        initViews();
        if (needInit) {
            initData();
            needInit = false;
        }
    }


    protected void turnSystemPermissionBack(){
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 reaches the overridable turnSystemPermissionBack hook.
        if(requestCode == 1025){
            turnSystemPermissionBack();
        }
    }
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        if(loadingDialog != null){
            loadingDialog.cancel();
            loadingDialog=null;
        }

        if(dialog != null){
            dialog.cancel();
            dialog=null;
        }

    }

}

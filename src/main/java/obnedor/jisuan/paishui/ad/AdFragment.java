package obnedor.jisuan.paishui.ad;

import android.app.Activity;
import android.content.Context;

import obnedor.jisuan.paishui.base.BaseFragment;

/**
 * Base for fragments on ad screens; mActivity is the activity the fragment is attached to.
 */
public abstract class AdFragment extends BaseFragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }
}

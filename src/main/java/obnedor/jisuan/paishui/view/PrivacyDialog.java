package obnedor.jisuan.paishui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import obnedor.jisuan.paishui.R;
import obnedor.jisuan.paishui.activty.PrivacyActivity;

/**
 * The consent dialog shown until the user has agreed once. Its links open the user agreement and
 * the privacy policy.
 */
public class PrivacyDialog {
    public interface Callback {
        void onAgree();

        void onDisagree();
    }

    /** Shows the dialog unless the user agreed before; returns whether it was shown. */
    public static boolean showIfNeeded(Activity activity, Callback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (prefs.getBoolean("agreed", false)) {
            return false;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_privacy);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.user_agreement).setOnClickListener(view -> PrivacyActivity.start(activity, 1));
        dialog.findViewById(R.id.privacy_policy).setOnClickListener(view -> PrivacyActivity.start(activity, 0));
        dialog.findViewById(R.id.agree).setOnClickListener(view -> {
            prefs.edit().putBoolean("agreed", true).apply();
            dialog.dismiss();
            callback.onAgree();
        });
        dialog.findViewById(R.id.disagree).setOnClickListener(view -> {
            dialog.dismiss();
            callback.onDisagree();
        });
        dialog.show();
        return true;
    }
}

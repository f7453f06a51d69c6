/*
 * Binds stored alarm rows to the item_lz list layout: each row shows hour:minute, a radio button
 * checked from alarmFlag, and the time text with its square brackets removed.
 */
package obnedor.jisuan.paishui.alarm;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import obnedor.jisuan.paishui.R;
import obnedor.jisuan.paishui.entity.AlarmEntity;

public class AlarmAdapter extends BaseQuickAdapter<AlarmEntity, BaseViewHolder> {
        public AlarmAdapter() {
            super(R.layout.item_lz);
        }

    @Override
    protected void convert(BaseViewHolder helper, AlarmEntity item) {
        // Numbers are not zero-padded, so hour 8 and minute 5 show as 8:5.
        helper.setText(R.id.time,item.hour+":"+item.minute);
        RadioButton button = helper.getView(R.id.radioAlarm);
        button.setChecked(1 == item.alarmFlag);
        String strTime = item.time;
        strTime = strTime.replace("[","");
        strTime = strTime.replace("]","");
        // A two-character value such as [] leaves the label blank, while [Mon, Tue] shows as Mon,
        // Tue.
        if(item.time.length() <= 2){
            helper.setText(R.id.pl,"");
        }else{
            helper.setText(R.id.pl,strTime);
        }

    }
}

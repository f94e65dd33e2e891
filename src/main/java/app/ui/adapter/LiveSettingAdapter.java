package app.ui.adapter;

import android.content.Context;

import app.ui.titlelist.ItemHolder;
import app.ui.titlelist.SimpleListAdapter;
import app.ui.titlelist.ViewHelper;

import com.pelsatro.goddess.live.bean.Setting;
import com.oneyue.ml.R;

/**
 * Shows each Setting as a name and an icon in one row.
 */
public class LiveSettingAdapter extends SimpleListAdapter<Setting> {
    public LiveSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(ItemHolder holder, Setting item, int position) {
        // Rows are reused, so both fields are set on every bind.
        ViewHelper helper = holder.getHelper();
        helper.setText(R.id.tv_name, item.getName());
        helper.setImage(R.id.iv_icon, item.getImage());
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.live_setting_item;
    }
}

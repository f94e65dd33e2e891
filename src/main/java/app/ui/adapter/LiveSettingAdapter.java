/*
 * Shows each Setting as a row from the live_setting_item layout, putting its name in tv_name and
 * its image in iv_icon through the holder's ViewHelper.
 */
package app.ui.adapter;

import android.content.Context;

import app.ui.titlelist.ViewHelper;

import com.pelsatro.goddess.live.bean.Setting;
import com.pelsatro.goddess.publics.cache.BaseListAdapter;
import com.pelsatro.goddess.publics.cache.ItemViewHolder;
import com.oneyue.ml.R;

public class LiveSettingAdapter extends BaseListAdapter<Setting> {
    public LiveSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(ItemViewHolder holder, Setting item, int position) {
        // One helper lookup serves both setters below.
        ViewHelper helper = holder.getHelper();
        helper.setText(R.id.tv_name, item.getName());
        helper.setImage(R.id.iv_icon, item.getImage());
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.live_setting_item;
    }
}

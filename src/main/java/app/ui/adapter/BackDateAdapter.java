/*
 * Shows each BackDateBean as one row holding its date, formatted by DateFormatter with a
 * replaceable pattern and also written to the log. The first position reports its own view type.
 */
package app.ui.adapter;

import android.content.Context;

import app.data.bean.BackDateBean;
import core.util.AppLog;
import com.pelsatro.goddess.publics.cache.BaseListAdapter;
import com.pelsatro.goddess.publics.cache.ItemViewHolder;
import com.pelsatro.goddess.vod.utils.DateFormatter;
import com.oneyue.ml.R;

public class BackDateAdapter extends BaseListAdapter<BackDateBean> {

    /**
     * Read on every bind, so setPattern affects only rows bound after the call.
     */
    private String pattern = "123";

    public BackDateAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(ItemViewHolder holder, BackDateBean item, int position) {
        AppLog.log("这里" + DateFormatter.format(item.getDate(), pattern));
        holder.getHelper()
                .setText(R.id.tv_date, DateFormatter.format(item.getDate(), pattern));
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.back_date_item;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 1 and all others type 0, but getLayoutRes returns the same layout
        // for either type.
        return position == 0 ? 1 : 0;
    }
}

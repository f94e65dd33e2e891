package app.ui.titlelist;

import android.content.Context;

import core.util.AppLog;

import com.pelsatro.goddess.publics.cache.BaseListAdapter;
import com.pelsatro.goddess.publics.cache.ItemViewHolder;
import com.pelsatro.goddess.vod.model.GatherName;
import com.oneyue.ml.R;

public class TitleListAdapter extends BaseListAdapter<GatherName.TitleName> {

    private int viewType = 0;

    public TitleListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(ItemViewHolder holder, GatherName.TitleName titlename, int position) {
        AppLog.debug("这里"+position);
        holder.getHelper().setText(R.id.tv_name, titlename.getName());
    }


    // The layout follows the type stored by the last getItemViewType call, not the argument.
    @Override
    public int getLayoutRes(int viewType) {
        if (this.viewType == 1) {
            return R.layout.layout_list_search_item;
        } else if (this.viewType == 2) {
            return R.layout.layout_list_filtrate_item;
        }
        return R.layout.layout_movielist_title_itme;
    }

    /**
     * Position 0 maps to type 1 and position 1 to type 2. Every later position maps to type 0. The
     * result is also stored in viewType for getLayoutRes to read.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            this.viewType = 1;
        } else if (position == 1) {
            this.viewType = 2;
        } else {
            this.viewType = 0;
        }
        return viewType;
    }
}

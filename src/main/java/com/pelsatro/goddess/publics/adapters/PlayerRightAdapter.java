/*
 * Binds SingleSet items into a list beside the player, in one of two looks chosen by the style
 * passed to the constructor. Style 1 shows a title and gives long titles a wider span and a fixed
 * size along the scroll axis. Style 2 shows a start time plus a name, coloured by the replay
 * value, always on span 5. getLayoutRes picks the item layout for the same style, and bindItem
 * rewrites each recycled view's layout params on every bind.
 */
package com.pelsatro.goddess.publics.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import core.util.AppLog;

import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.cache.BaseListAdapter;
import com.pelsatro.goddess.publics.cache.ItemViewHolder;
import com.pelsatro.goddess.publics.utils.StringUtils;
import com.pelsatro.goddess.vod.model.SingleSet;
import com.pelsatro.goddess.vod.utils.DateFormatter;
import com.oneyue.ml.R;
import com.owen.tvrecyclerview.widget.StaggeredGridLayoutManager;

import java.util.Objects;

public class PlayerRightAdapter  extends BaseListAdapter<SingleSet> {


    private int viewStyle;
    private RecyclerView recyclerView;

    public PlayerRightAdapter(Context context,int style,RecyclerView recyclerView) {
        super(context);
        this.viewStyle=style;
        this.recyclerView=recyclerView;
    }

    @Override
    public void bindItem(ItemViewHolder holder, SingleSet set, int position) {

        AppLog.log("这里" +set.getTitle());
        View view=holder.itemView;
        // The RecyclerView must already have a layout manager, or requireNonNull throws; its
        // scroll direction decides whether the larger size goes to width or to height.
        boolean isVertical = Objects.requireNonNull(recyclerView.getLayoutManager()).canScrollVertically();
        // The cast assumes the item views are laid out by the staggered grid manager; any other
        // layout manager gives a ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int large = TVApplication.getAppResources().getDimensionPixelSize(R.dimen.h100);

        if(viewStyle==1){
            String title=set.getTitle();
            if(StringUtils.isEmpty(title)){
                title="";
            }
            // For example, a 7-character title gets span 5 and the h100 size, while a 6-character
            // or empty title stays at span 1.
            if(title.length() > 6){  //这里详情宽度不一样 影响数量
                params.span =5;
                if(!isVertical)
                    params.width=large;
                else
                    params.height =large;
            }else{
                params.span = 1;
                // Back to the layout's size, which an earlier long title may have enlarged
                if(!isVertical)
                    params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                else
                    params.height =ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holder.getHelper().setText(R.id.tv_name, title);
        }

        if(viewStyle==2){
            // startTime is used as given when present; only when it is null is the start value
            // formatted.
            String time=set.getStartTime()==null?DateFormatter.format(set.getStart()):set.getStartTime();
            holder.getHelper().setText(R.id.tv_name, time+"  "+set.getName());

            // A replay value of 0 shows the tertiary font colour, any other value the secondary
            // one.
            if(set.getReplay()==0L){
                holder.getHelper().setTextColor(R.id.tv_name, ContextCompat.getColor(TVApplication.getInstance(),R.color.font_tertiary));
            }else {
                holder.getHelper().setTextColor(R.id.tv_name, ContextCompat.getColor(TVApplication.getInstance(),R.color.font_secondary));
            }

            params.span =5;
        }
        // The params are set back on the view so a recycled view takes on this item's span and
        // size.
        view.setLayoutParams(params);
    }



    @Override
    public int getLayoutRes(int viewType) {
       // Any style other than 2, including 1, falls through to the default item layout.
       if(viewStyle==2)
          return R.layout.layout_player_right_item_2;

        return R.layout.layout_player_right_item;
    }


}

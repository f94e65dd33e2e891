/*
 * Shows a list of Channel objects as rows, each with a channel number and a name. The name's
 * language follows the app's language string resource. Rows are reused through a ViewHolder kept
 * in each view's tag. The row whose channel id matches the "listId" integer in shared preferences
 * gets a focused background, and every other row gets a plain one, so changing that preference and
 * refreshing the list moves the highlight.
 */
package app.ui.adapter2;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import core.util.AppLog;

import com.pelsatro.goddess.live.bean.Channel;
import com.pelsatro.goddess.publics.TVApplication;
import com.huishi.auxc.assist.helperSharedPreferences;
import com.huishi.auxc.view.ListViewTV;
import com.oneyue.ml.R;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    /**
     * Kept by reference, so getCount and getItem reflect the caller's list at each call.
     */
    private List<Channel> channels;
    private Context context = TVApplication.getInstance();

    public ChannelAdapter(List<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.back_layout_mllist_item, null);

            holder.numberText = convertView.findViewById(R.id.tv_back_number);
            holder.nameText = convertView.findViewById(R.id.tv_back_name);
            TextPaint tp = holder.nameText.getPaint();
            tp.setFakeBoldText(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The parent is cast to ListViewTV, so this adapter works only inside that view. While its
        // isOnMeasure flag is set, the row is returned without binding any data.
        if (((ListViewTV) parent).isOnMeasure) {
            return convertView;
        }

        convertView.bringToFront();

        Channel channel = channels.get(position);
        String name = null;

        String language = TVApplication.getAppResources().getString(R.string.language);
        // "chinese" prefers getNameAS and falls back to getName when that is null. "Fanti" uses
        // getNameTW with no fallback, and any other value uses getNameEN.
        if (language.equals("chinese")) {
            name = channel.getNameAS() != null ? channel.getNameAS() : channel
                    .getName();
        } else if (language.equals("Fanti")) {
            name = channel.getNameTW();
        } else {
            name = channel.getNameEN();
        }
        holder.numberText.setText("" + channel.getChannelNumber());
        holder.nameText.setText(name);

        AppLog.debug("posi="+position+",id=" + channel.getCId());
        holder.numberText.bringToFront();
        holder.nameText.bringToFront();
        int id = helperSharedPreferences.getInt("listId",context);
        AppLog.debug("id="+id);
        // A stored 0 is replaced by 1, so in that case the channel with id 1 is highlighted.
        id=id==0?1:id;
        // Both branches set a background because a reused row would otherwise keep the highlight
        // from the row it last showed.
        if(channel.getCId()==id){
            convertView.setBackgroundResource(R.color.time_focused);
        }else {
            convertView.setBackgroundResource(R.color.tm);
        }

        return convertView;
    }


    public class ViewHolder {
        public TextView numberText;
        public TextView nameText;
    }

}

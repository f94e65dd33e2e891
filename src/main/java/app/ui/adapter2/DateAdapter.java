/*
 * Adapter for the replay date list. Each entry is a numeric string that getView turns into epoch
 * milliseconds by appending "000". It then passes the result through formatTimestamp and
 * formatDay. formatDay renders "MM月dd日", or the localized today text when the date's month and day
 * match the current ones. The running package name decides which row layout is inflated.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import core.util.AppLog;

import com.pelsatro.goddess.publics.TVApplication;
import com.oneyue.ml.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 回看的时间列表适配器
 */
public class DateAdapter extends BaseAdapter {
    private List<String> dates;
    private Context context = TVApplication.getInstance();

    public DateAdapter(List<String> dates) {
        this.dates = dates;
    }

    /**
     * Parses time as epoch milliseconds, so a non-numeric string throws NumberFormatException.
     * Returns "MM月dd日", or the localized today text when the date falls on today.
     */
    public static String formatTimestamp(String time) {
        long lt = Long.parseLong(time);
        Date date = new Date(lt);
        String res = formatDay(date);
        AppLog.debug("string=" + res);
        return res;
    }

    /**
     * 对Date进行格式化
     */
    public static String formatDay(Date date) {
        // A null date returns null without formatting.
        if (date == null)
            return null;
        String todayStr = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only month and day reach the comparison below, so a date in another year with the same
        // month and day also returns the today text. Formatting uses the default locale and time
        // zone.
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
        String dateStr = sdf2.format(calendar.getTime());
        Calendar cal = Calendar.getInstance();
        // Adding zero days leaves cal at the current moment.
        cal.add(Calendar.DATE, 0);
        String todayDateStr = sdf2.format(cal.getTime());
        // 今天的时候返回"今天"
        if (dateStr.equals(todayDateStr)) {
            todayStr = TVApplication.getAppResources().getString(R.string.today);
        }

        if (todayStr == null) {
            return dateStr;
        } else {
            return todayStr;
        }

    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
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
            // A single fixed package name gets its own date-item layout, and every other package
            // gets the default one. Both layouts must contain tv_back_name, or dateText is null.
            if ("com.cjtv.app".equals(TVApplication.getInstance().getPackageName())) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.cjtvback_layout_date_item, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.mlback_layout_date_item, null);
            }

            holder.dateText = convertView.findViewById(R.id.tv_back_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Appending three zeros multiplies the value by 1000, so "86400" becomes "86400000". An
        // entry that is not a valid number makes Long.parseLong throw inside formatTimestamp,
        // during getView.
        String name = dates.get(position) + "000";

        holder.dateText.setText(formatTimestamp(name));

        holder.dateText.bringToFront();

        return convertView;
    }

    public class ViewHolder {
        public TextView dateText;
    }

}

/*
 * Lists programme-guide entries in a BaseAdapter, one text row per entry showing its start time
 * and name. The entry whose start–end span contains the now string given at construction is blue
 * and the rest use the secondary colour. Rows are inflated once and then reused through a holder
 * kept in the view's tag.
 */
package app.ui.epg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelsatro.goddess.live.bean.EpgDataBean;
import com.pelsatro.goddess.publics.TVApplication;
import com.oneyue.ml.R;

import core.util.TimeUtils;

import java.text.ParseException;
import java.util.List;

public class EpgBillAdapter extends BaseAdapter {

	/**
	 * Inflation and colour lookups use the application instance taken when the adapter is built,
	 * not the parent view's context.
	 */
	private Context context = TVApplication.getInstance();

	private List<EpgDataBean> epgList;
	/**
	 * Fixed at construction with no setter, so the highlighted entry changes only when a new
	 * adapter is built.
	 */
	private String now;

	private static class ViewHolder {
		public TextView nameView;
	}

	// The second argument is accepted but not used
	public EpgBillAdapter(List<EpgDataBean> epgList, String date, String now) {
		this.epgList = epgList;
		this.now = now;
	}

	@Override
	public int getCount() {
		return epgList.size();
	}

	@Override
	public Object getItem(int position) {
		return epgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the layout params set on the XML root are not applied to the
			// row.
			convertView = LayoutInflater.from(context).inflate(R.layout.live_bills_item, null);
			holder.nameView = convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EpgDataBean epg = epgList.get(position);
		holder.nameView.setText(epg.getStartTime() + "  " + epg.getName());
		// Every path sets a colour because a reused row would otherwise keep the previous row's
		// highlight.
		try {
			// Highlight the programme that is currently on air
			if (TimeUtils.isBetween(epg.getStartTime(), epg.getEndTime(), now)) {
				holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.blue));
			} else {
				holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.font_secondary));
			}
		} catch (ParseException e) {
			// An unparsable time only prints the trace and leaves the row unhighlighted.
			e.printStackTrace();
			holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.font_secondary));
		}
		return convertView;
	}

}

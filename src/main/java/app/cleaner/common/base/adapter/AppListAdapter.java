package app.cleaner.common.base.adapter;

import android.view.animation.AnimationUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pellatia.app.litecleaner.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The speed screen's app list. Every row starts selected; the check icon shows each row's state.
 */
public class AppListAdapter extends BaseQuickAdapter<AppItem, BaseViewHolder> {

    /** While true, each bound row plays the scale_open animation. */
    public boolean firstLoad = true;

    /** Positions of the rows that are not selected. */
    private final Set<Integer> unselected = new HashSet<>();

    public AppListAdapter(List<AppItem> data) {
        super(R.layout.item_app, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppItem item) {
        holder.setImageDrawable(R.id.item_app_icon, item.icon);
        holder.setText(R.id.item_app_name, item.name);
        boolean selected = !unselected.contains(getItemPosition(item));
        holder.setImageResource(R.id.item_app_check,
                selected ? R.drawable.home_scan_selected : R.drawable.home_scan_disseleted);
        if (firstLoad) {
            holder.itemView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_open));
        }
    }

    public void toggleSelected(int position) {
        if (!unselected.remove(position)) unselected.add(position);
        notifyDataSetChanged();
    }

    public void selectAll() {
        unselected.clear();
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (int i = 0; i < getData().size(); i++) unselected.add(i);
        notifyDataSetChanged();
    }
}

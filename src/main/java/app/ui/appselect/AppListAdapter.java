/*
 * Backs a single-choice list of installed apps, used to pick the app for one favourite slot. The
 * constructor puts a "no app" row first, loads the slot's stored app from PrefsManager by mode,
 * and marks the matching row selected. getView draws each row with a radio button and an icon and
 * stores the row position in both widgets' tags. A tap on either widget runs onItemClick, which
 * saves that row's item to the same slot, finishes the picker activity with RESULT_OK if it is
 * running, and refreshes the list.
 */
package app.ui.appselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import app.base.core.model.AppItem;

import com.evbelor.controlcenter.R;
import com.evbelor.controlcenter.screeens.AllAppsActivity;
import com.evbelor.controlcenter.utils.PrefsManager;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
    private ArrayList<AppItem> items;
    /**
     * -1 means no row has been tapped in this adapter yet; getView then falls back to each item's
     * selected flag.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;

    // Selects which stored favourite slot this list reads and writes.
    private int mode = 0;
    private PrefsManager settings;

    private Context context;
    private AppItem selectedItem;


    public AppListAdapter(Context context, ArrayList<AppItem> items, int mode) {
        this.context = context;
        // A new list is built so the placeholder can sit at index 0; the caller's apps move to
        // positions 1 onward.
        this.items = new ArrayList<>();
        // Position 0 is a placeholder entry meaning "no app".
        this.items.add(new AppItem(false, "NON_APP", "NON_APP", 0));
        this.items.addAll(items);
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;

        settings = new PrefsManager(this.context);
        // Modes 0 to 3 and 21 to 24 each map to one stored slot, with mode 23 reading getApp33 and
        // mode 24 reading getApp44. Any other mode leaves selectedItem null, so the placeholder
        // row is selected.
        if (mode == 0) {
            selectedItem = settings.getApp1();
        } else if (mode == 1) {
            selectedItem = settings.getApp2();
        }  else if (mode == 2) {
            selectedItem = settings.getApp3();
        }  else if (mode == 3) {
            selectedItem = settings.getApp4();
        } else if (mode == 21) {
            selectedItem = settings.getApp21();
        } else if (mode == 22) {
            selectedItem = settings.getApp22();
        } else if (mode == 23) {
            selectedItem = settings.getApp33();
        } else if (mode == 24) {
            selectedItem = settings.getApp44();
        }
        // Matching is by package name and stops at the first hit; a stored "NON_APP" item matches
        // row 0. If the stored app is no longer in the list, no row is flagged.
        if (selectedItem != null) {
            for (AppItem info : this.items) {
                if (info.getPackageName().equals(selectedItem.getPackageName())) {
                    info.setSelected(true);
                    break;
                }
            }
        } else {
            AppItem firstItem = this.items.get(0);
            firstItem.setSelected(true);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered, and the holder is kept in the
        // row's tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.apps_list_item, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.checkBox = (RadioButton) convertView.findViewById(R.id.cb_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppItem info = items.get(position);
        holder.checkBox.setChecked(info.isSelected());
        // Row 0 is the placeholder and gets a fixed label and icon, with no package lookup.
        if (position == 0) {
            holder.checkBox.setText("NON APP");
            holder.iconView.setImageResource(R.drawable.ic_non);
        } else {
            holder.checkBox.setText(info.getAppName());
            try {
                // The icon is loaded fresh on each bind; if the package was uninstalled the row
                // shows the default icon instead of a recycled view's previous one.
                holder.iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(items.get(position).getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                holder.iconView.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
            }
        }
        // Until a click sets selectedPosition, the stored favourite marked in the constructor stays
        // checked.
        holder.checkBox.setChecked(selectedPosition == -1 ? info.isSelected() : position == selectedPosition);
        // The position tags are rewritten on every bind because a recycled widget still carries
        // its old row's position, and onItemClick reads the position back from the tag; the radio
        // button and the icon both select the row.
        holder.checkBox.setTag(position);
        holder.iconView.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v);
            }
        });
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v);
            }
        });

        return convertView;
    }

    // Stores the tapped app for the current slot and closes the picker.
    private void onItemClick(View v) {
        // Example: tapping row 3 sets selectedPosition to 3 and saves items.get(3), which is the
        // caller's third app because of the placeholder at 0. Tapping row 0 stores the placeholder
        // item.
        selectedPosition = (Integer) v.getTag();
        if (mode == 0) {
            settings.setItemApp1(items.get(selectedPosition));
        } else if (mode == 1) {
            settings.setItemApp2(items.get(selectedPosition));
        } else if (mode == 2) {
            settings.setItemApp3(items.get(selectedPosition));
        } else if (mode == 3) {
            settings.setItemApp4(items.get(selectedPosition));
        } else if (mode == 21) {
            settings.setItemApp21(items.get(selectedPosition));
        } else if (mode == 22) {
            settings.setItemApp22(items.get(selectedPosition));
        } else if (mode == 23) {
            settings.setItemApp33(items.get(selectedPosition));
        } else if (mode == 24) {
            settings.setItemApp44(items.get(selectedPosition));
        }
        // When the static activity reference is null, the choice is still saved and the list only
        // redraws with the new row checked.
        Activity activity = AllAppsActivity.instance;
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, new Intent());
            AllAppsActivity.instance.finish();
        }
        // Visible rows rebind, so only the row at selectedPosition stays checked.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private RadioButton checkBox;
        private ImageView iconView;

    }
}

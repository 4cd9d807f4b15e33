/*
 * Supplies one row per filter option to a list view and shows each option's values text. When a
 * row is tapped, its FilterModel goes to the listener given through setListener. Rows are reused:
 * a recycled view carries its ViewHolder as a tag, so the text view is looked up only when a row
 * is first inflated.
 */
package com.alvonia.app.ui.tabloan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvonia.app.R;
import com.alvonia.app.model.FilterModel;

import java.util.List;

public class DropDownListAdapter extends BaseAdapter {
  private List<FilterModel> filters;
  private Context context;
  private OnFilterSelectedListener listener;

  public DropDownListAdapter(Context context, List<FilterModel> filters) {
    this.filters = filters;
    this.context = context;
  }

  public void setListener(OnFilterSelectedListener listener) {
    this.listener = listener;
  }

  @Override public int getCount() {
    return filters.size();
  }

  @Override public Object getItem(int i) {
    return null;
  }

  /**
   * The row's position serves as its id.
   */
  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView != null) {
      // A recycled view already holds the ViewHolder stored by the else branch below.
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = LayoutInflater.from(context).inflate(R.layout.drop_down_item_list, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }
    final FilterModel model = filters.get(position);
    holder.mText.setText(model.getValues());
    // The click listener is set again on every bind so that a reused row reports the model now at
    // its position. setListener must have been called before any row is tapped.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onFilterSelected(model);
      }
    });
    return convertView;
  }

  /**
   * Caches the row's text view so getView skips the lookup on reuse.
   */
  static class ViewHolder {
    @BindView(R.id.text) TextView mText;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Receives the FilterModel of the tapped row.
   */
  interface OnFilterSelectedListener {
    void onFilterSelected(FilterModel filter);
  }
}

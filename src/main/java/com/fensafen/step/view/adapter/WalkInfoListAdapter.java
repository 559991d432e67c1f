/*
 * Fills a list with WalkInfo records. For the base adapter, it supplies a new WalkInfoItemView as
 * the row view and binds the record at each position into that row.
 */
package com.fensafen.step.view.adapter;

import android.content.Context;

import com.fensafen.base.adapter.WlBaseAdapter;
import com.fensafen.step.bean.WalkInfo;
import com.fensafen.step.view.widget.WalkInfoItemView;

public class WalkInfoListAdapter extends WlBaseAdapter<WalkInfo, WalkInfoItemView> {
  public WalkInfoListAdapter(Context context) {
    super(context);
  }

  @Override protected WalkInfoItemView newItem() {
    return new WalkInfoItemView(mContext);
  }

  @Override protected void setData(WalkInfoItemView view, int position) {
    view.setWalkInfo(getItem(position));
  }
}

/*
 * Extends the data view callbacks with one hook that receives the quota and sort filter groups
 * from a first-page result.
 */
package com.alvonia.app.ui.tabloan;

import com.alvonia.app.model.LoanDetailModel;
import com.alvonia.app.model.LoanFilterModel;
import com.alvonia.app.ui.base.DataView;

import java.util.List;

public interface LoanView extends DataView<List<LoanDetailModel>> {

  void showFilters(LoanFilterModel quota, LoanFilterModel sort);
}

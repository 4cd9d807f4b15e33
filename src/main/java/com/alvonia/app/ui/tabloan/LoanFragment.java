/*
 * Shows a paged list of loans in a RecyclerView. A FooterAdapter wraps the list with a header
 * holding quota and sort filter buttons and a footer with a loading indicator. A pull-to-refresh,
 * the initial load and scrolling to the end all ask the presenter for loans with the current
 * quotaKey and sortKey. The presenter answers through the LoanView methods, which switch the state
 * view, replace or append rows, and fill the filter options. Choosing an option in a drop-down
 * stores its key and label, scrolls to the top and starts an automatic refresh that reloads page 0
 * with the new keys.
 */
package com.alvonia.app.ui.tabloan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvonia.app.R;
import com.alvonia.app.model.FilterModel;
import com.alvonia.app.model.LoanDetailModel;
import com.alvonia.app.model.LoanFilterModel;
import com.alvonia.app.ui.base.MvpFragment;
import com.alvonia.app.ui.base.MvpPresenter;
import com.alvonia.app.ui.tabhome.HotLoanAdapter;
import com.alvonia.app.util.DensityUtil;
import com.alvonia.app.util.Logger;
import com.alvonia.app.util.PullRefreshHelper;
import com.alvonia.app.widget.MultiStateView;
import com.alvonia.app.widget.recylerview.FooterAdapter;
import com.alvonia.app.widget.recylerview.RecyclerFooterView;
import com.alvonia.app.widget.recylerview.RecyclerOnScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 贷款列表页面
 */
public class LoanFragment extends MvpFragment implements View.OnClickListener, LoanView {

  /**
   * Holds the loan rows. wrapperAdapter puts the header and footer around it, and that wrapper is
   * what the RecyclerView uses.
   */
  private HotLoanAdapter adapter;
  private FooterAdapter wrapperAdapter;
  @BindView(R.id.rl_top_bar) RelativeLayout rlTopBar;
  @BindView(R.id.rv_loan) RecyclerView rvLoan;
  @BindView(R.id.mv_state) MultiStateView mvState;
  @BindView(R.id.ptr_frame) PtrClassicFrameLayout ptrFrame;

  private View headView;
  private LinearLayout quotaLayout;
  private TextView quotaText;
  private LinearLayout sortLayout;
  private TextView sortText;

  /**
   * Filled by showFilters from the server's key-to-label maps. They are the options each drop-down
   * lists.
   */
  private List<FilterModel> quotaFilters;
  private List<FilterModel> sortFilters;

  private RecyclerFooterView footerView;
  /**
   * The key is sent to the server and the value is the label shown on the button. The presenter
   * leaves out empty or null keys, so these mean no filter.
   */
  private String quotaKey;
  private String quotaValue;
  private String sortKey;
  private String sortValue;

  /**
   * When the list is scrolled to its end, requests the next page with the current filter keys. The
   * presenter ignores this once it has marked that no more data exists.
   */
  private RecyclerOnScrollListener scrollListener = new RecyclerOnScrollListener() {
    @Override public void onLoadMore(View currentView) {
      // The presenter field comes from the base class. createPresenter returns a LoanPresenter, so
      // this cast holds.
      super.onLoadMore(currentView);
      ((LoanPresenter) presenter).loadMore(quotaKey, sortKey);
    }
  };

  @Override public MvpPresenter createPresenter() {
    return newPresenter();
  }

  public static LoanFragment newInstance() {
    return new LoanFragment();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_loan, null);
    setUnbinder(ButterKnife.bind(this, view));
    initViews();
    return view;
  }

  private void initViews() {
    applyStyle(rlTopBar);
    // The header is inflated separately from the fragment layout, so its views are looked up here
    // rather than through BindView.
    headView = LayoutInflater.from(getContext()).inflate(R.layout.loan_head_view, null);
    quotaLayout = ButterKnife.findById(headView, R.id.ll_quota);
    quotaText = ButterKnife.findById(headView, R.id.tv_quota);
    quotaLayout.setOnClickListener(this);
    sortLayout = ButterKnife.findById(headView, R.id.ll_sort);
    sortText = ButterKnife.findById(headView, R.id.tv_sort);
    sortLayout.setOnClickListener(this);
    footerView = new RecyclerFooterView(getContext());
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    adapter = new HotLoanAdapter(getContext());
    wrapperAdapter = new FooterAdapter(adapter);
    // The header and footer are added before the wrapper is attached to the RecyclerView.
    wrapperAdapter.addHeaderView(headView);
    wrapperAdapter.addFooterView(footerView);
    rvLoan.setLayoutManager(manager);
    rvLoan.setAdapter(wrapperAdapter);
    rvLoan.addOnScrollListener(scrollListener);

    PullRefreshHelper.applyMaterialHeader(getContext(), ptrFrame);
    ptrFrame.setPtrHandler(new PtrHandler() {
      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvLoan, header);
      }

      // A manual pull reloads page 0 without switching the state view to loading.
      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        ((LoanPresenter) presenter).refresh(false, quotaKey, sortKey);
      }
    });
  }

  /**
   * The initial load passes true, so the presenter shows the loading state first.
   */
  @Override public void loadData() {
    ((LoanPresenter) presenter).refresh(true, quotaKey, sortKey);
  }

  @Override public void showLoading() {
    mvState.setViewState(3);
  }

  @Override public void onLoadComplete() {
    ptrFrame.refreshComplete();
  }

  @Override public void showLoans(List<LoanDetailModel> loans) {
    mvState.setViewState(0);
    adapter.setLoans(loans);
  }

  /**
   * A failed later page keeps the rows already shown; only a failed first page shows the error
   * state.
   */
  @Override public void showError(boolean pagination, String msg) {
    if (!pagination) {
      mvState.setViewState(1);
    }
    // The footer indicator is hidden after any error, whether for the first page or a later one.
    footerView.hideLoadView();
    Logger.log("LoanFragment", "msg---" + msg);
  }

  @Override public void hideLoading() {
    mvState.setViewState(2);
    footerView.hideLoadView();
  }

  @Override public void setRefreshing(boolean refreshing) {
    // The presenter passes true after a full page, which keeps the footer indicator for the next
    // page, and false once no more pages are expected.
    footerView.setShowLoadView(refreshing);
  }

  @Override public void appendLoans(List<LoanDetailModel> loans) {
    adapter.addLoans(loans);
  }

  public LoanPresenter newPresenter() {
    return new LoanPresenter();
  }

  /**
   * A filter label keeps the option the user picked across refreshes and falls back to the group's
   * name only when nothing has been chosen.
   */
  @Override public void showFilters(LoanFilterModel quota, LoanFilterModel sort) {
    if (quota != null) {
      quotaText.setText(TextUtils.isEmpty(quotaValue) ? quota.getName() : quotaValue);
      quotaFilters = toFilterModels(quota.getList());
    }
    if (sort != null) {
      sortText.setText(TextUtils.isEmpty(sortValue) ? sort.getName() : sortValue);
      sortFilters = toFilterModels(sort.getList());
    }
    // The whole header, with both buttons, is removed when either group is absent.
    if (quota == null || sort == null) {
      wrapperAdapter.removeHeaderView();
    }
  }

  /**
   * Builds one FilterModel per map entry in the map's iteration order. Each entry's key becomes
   * the model's key and its value becomes the shown label.
   */
  private List<FilterModel> toFilterModels(Map<String, String> filters) {
    List<FilterModel> filterModels = new ArrayList<>();
    for (Map.Entry<String, String> filter : filters.entrySet()) {
      String key = filter.getKey();
      String values = filter.getValue();
      FilterModel model = new FilterModel();
      model.setKey(key);
      model.setValues(values);
      filterModels.add(model);
    }
    return filterModels;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_quota:
        showDropDown(true, quotaFilters, quotaLayout);
        break;
      case R.id.ll_sort:
        showDropDown(false, sortFilters, sortLayout);
        break;
    }
  }

  /**
   * Builds a new popup on every tap. The adapter's listener carries the quota flag and this popup,
   * so applyFilter knows which filter to set and which window to close.
   */
  private void showDropDown(boolean quota, List<FilterModel> filters, View anchor) {
    View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_drop_down, null, false);
    ListView listView = ButterKnife.findById(popView, R.id.lv_item);
    final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // A background drawable together with outside-touchable lets a tap outside the popup dismiss
    // it.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setFocusable(true);
    window.setOutsideTouchable(true);
    DropDownListAdapter dropDownAdapter = new DropDownListAdapter(getContext(), filters);
    listView.setAdapter(dropDownAdapter);
    dropDownAdapter.setListener(FilterClickListener.create(this, quota, window));

    // Below API 24 the popup drops down under the anchor, shifted 96dp right. From API 24 it is
    // placed at the anchor's on-screen bottom edge with the same 96dp offset.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      window.showAsDropDown(anchor, DensityUtil.dip2px(getContext(), 96.0F), 0);
    } else {
      int[] location = new int[2];
      // location[1] is the anchor's top edge on screen. Adding the anchor's height gives its
      // bottom edge, so a top of 300px and a height of 120px place the popup at y 420.
      anchor.getLocationOnScreen(location);
      window.showAtLocation(anchor, Gravity.TOP, DensityUtil.dip2px(getContext(), 96.0F),
          location[1] + anchor.getHeight());
    }
  }

  /**
   * The key and label are stored before autoRefresh, because onRefreshBegin reads quotaKey and
   * sortKey when it requests page 0.
   */
  void applyFilter(boolean isQuota, PopupWindow window, FilterModel model) {
    if (isQuota) {
      quotaKey = model.getKey();
      quotaValue = model.getValues();
      quotaText.setText(model.getValues());
    } else {
      sortKey = model.getKey();
      sortValue = model.getValues();
      sortText.setText(model.getValues());
    }
    // The list returns to its first row so the new results are seen from the top.
    rvLoan.scrollToPosition(0);
    ptrFrame.autoRefresh(true);
    // Picking an option closes the popup that showDropDown opened.
    window.dismiss();
  }
}

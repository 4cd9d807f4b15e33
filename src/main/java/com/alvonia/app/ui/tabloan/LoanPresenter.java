/*
 * Loads pages of loans from the API for the list view. refresh restarts at page 0, loadMore asks
 * for the next page, and every result or failure is passed to the view. pageIndex and noMoreData
 * are kept between calls. An empty page or one shorter than pageSize sets noMoreData, which stops
 * loadMore until the next refresh clears it.
 */
package com.alvonia.app.ui.tabloan;

import android.text.TextUtils;

import com.alvonia.app.model.LoanDetailModel;
import com.alvonia.app.model.LoanListResult;
import com.alvonia.app.ui.base.BasePresenter;
import com.alvonia.app.util.RxUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class LoanPresenter extends BasePresenter<LoanView> {
  private int pageIndex = 0;
  private int pageSize = 20;
  private boolean noMoreData;

  public void refresh(boolean init, String quotaKey, String sortKey) {
    if (init) {
      getView().showLoading();
    }
    // A refresh clears the end-of-data flag, so paging works again after a filter change.
    noMoreData = false;
    pageIndex = 0;
    requestLoans(quotaKey, sortKey, pageIndex, false);
  }

  /**
   * The page number advances before the request is made, and steps back if that page fails.
   * Calls made once noMoreData is set do nothing.
   */
  public void loadMore(String quotaKey, String sortKey) {
    if (!noMoreData) {
      pageIndex = pageIndex + 1;
      requestLoans(quotaKey, sortKey, pageIndex, true);
    }
  }

  /**
   * The pageIndex parameter hides the field of the same name. The callbacks below read this copy
   * and write the field through LoanPresenter.this.
   */
  private void requestLoans(String quotaKey, String sortKey, int pageIndex, final boolean loadMore) {
    Map<String, String> params = new HashMap<>();
    params.put("pindex", "" + pageIndex);
    // Empty keys are left out, so the request for page 0 with no filters carries only pindex.
    if (!TextUtils.isEmpty(quotaKey)) {
      params.put("filter", quotaKey);
    }
    if (!TextUtils.isEmpty(sortKey)) {
      params.put("sort", sortKey);
    }
    addSubscription(RxUtil.applyIoMain(apiService.getLoanList(params))
        .subscribe(new Subscriber<LoanListResult>() {
          @Override public void onCompleted() {
            getView().onLoadComplete();
          }

          @Override public void onError(Throwable e) {
            getView().onLoadComplete();
            if (loadMore) {
              // The page number is rolled back so the same page is tried again. For example, a
              // failed page 3 resets the field to 2, and the next loadMore asks for 3 again.
              LoanPresenter.this.pageIndex = pageIndex - 1;
            }
            getView().showError(loadMore, e.toString());
          }

          @Override public void onNext(LoanListResult result) {
            handleResult(result);
          }

          public void handleResult(LoanListResult result) {
            if (result.getResultCode() == 200) {
              List<LoanDetailModel> loans = result.getData().getList();
              // On an empty later page the footer is hidden and paging stops. On an empty first
              // page only the loading state ends.
              if (loans.size() == 0) {
                if (loadMore) {
                  getView().setRefreshing(false);
                  noMoreData = true;
                } else {
                  getView().hideLoading();
                }
              } else {
                // With a pageSize of 20, a page of 12 rows ends paging, while a page of exactly 20
                // keeps the footer indicator for one more request.
                if (loans.size() < pageSize) {
                  getView().setRefreshing(false);
                  noMoreData = true;
                } else {
                  getView().setRefreshing(true);
                }
                if (loadMore) {
                  getView().appendLoans(loans);
                } else {
                  // Filter options are sent to the view only with a first-page result, before its
                  // rows are shown.
                  getView().showFilters(result.getData().getFilter(),
                      result.getData().getSort());
                  getView().showLoans(loans);
                }
              }
            } else {
              // When the server returns a code other than 200, a first page hides the footer
              // indicator, and a later page rolls the page number back as onError does.
              if (!loadMore) {
                getView().setRefreshing(false);
              } else {
                LoanPresenter.this.pageIndex = pageIndex - 1;
              }
              getView().showError(loadMore, result.getMsg());
            }
          }
        }));
  }
}

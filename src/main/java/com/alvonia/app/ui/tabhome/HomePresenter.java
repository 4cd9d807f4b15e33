/*
 * Fetches the home-screen data and feeds it to HomeView. loadHomeData sends the device id as the
 * uuid parameter to apiService.getHome and registers the resulting subscription through
 * addSubscription. A result code of 200 pushes banners, hot loans and new loans to the view, in
 * that order. Any other code, or a thrown error, goes to showError, and the refresh indicator is
 * stopped on completion or error.
 */
package com.alvonia.app.ui.tabhome;

import com.alvonia.app.MyApplication;
import com.alvonia.app.model.HomeModel;
import com.alvonia.app.model.HomeResultModel;
import com.alvonia.app.ui.base.BasePresenter;
import com.alvonia.app.util.AppUtil;
import com.alvonia.app.util.RxUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class HomePresenter extends BasePresenter<HomeView> {
    public void loadHomeData() {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", AppUtil.getDeviceId(MyApplication.getInstance()));
        addSubscription(RxUtil.applyIoMain(apiService.getHome(params))
                .subscribe(new Subscriber<HomeResultModel>() {
                    @Override
                    public void onNext(HomeResultModel homeResultModel) {
                        handleResult(homeResultModel);
                    }

                    @Override
                    public void onCompleted() {
                        getView().stopRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // false marks a thrown error, whose message comes from the exception.
                        getView().showError(false, e.getMessage());
                        getView().stopRefresh();
                    }

                    public void handleResult(HomeResultModel homeResultModel) {
                        // Only code 200 counts as success; any other code passes the server's
                        // message to showError with true.
                        if (homeResultModel.getResultCode() == 200) {
                            HomeModel data = homeResultModel.getData();
                            getView().showBanners(data.getBanner());
                            getView().showHotLoans(data.getHotLoan());
                            getView().showNewLoans(data.getNewLoan());
                        } else {
                            getView().showError(true, homeResultModel.getMsg());
                        }
                    }
                }));
    }
}

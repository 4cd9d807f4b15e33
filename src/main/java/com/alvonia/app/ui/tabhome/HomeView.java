/*
 * Callbacks HomePresenter uses to push home-screen sections, errors and the end of a refresh to
 * the UI. A null section model lets the view hide that section.
 */
package com.alvonia.app.ui.tabhome;

import com.alvonia.app.model.BannerModel;
import com.alvonia.app.model.HomeModel;
import com.alvonia.app.ui.base.BaseView;

import java.util.List;

public interface HomeView extends BaseView {
    void stopRefresh();

    void showError(boolean isResult, String message);

    void showHotLoans(HomeModel.HotModel hotModels);

    void showNewLoans(HomeModel.NewModel newModel);

    void showBanners(List<BannerModel> banners);
}

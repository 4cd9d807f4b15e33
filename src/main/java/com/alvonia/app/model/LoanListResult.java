/*
 * Server answer for one page of the loan list: the loans plus the filter and sort drop-downs.
 */
package com.alvonia.app.model;

import java.util.List;

public class LoanListResult extends HttpBaseModel {
    private LoanListModel data;

    public LoanListModel getData() {
        return data;
    }

    /**
     * filter and sort have the same type, so both drop-downs are read the same way.
     */
    public static class LoanListModel {
        private List<LoanDetailModel> list;
        private LoanFilterModel filter;
        private LoanFilterModel sort;

        public List<LoanDetailModel> getList() {
            return list;
        }

        public LoanFilterModel getFilter() {
            return filter;
        }

        public LoanFilterModel getSort() {
            return sort;
        }
    }
}

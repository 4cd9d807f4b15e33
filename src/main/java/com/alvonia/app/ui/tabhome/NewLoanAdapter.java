/*
 * Backs the new-loan GridView: each cell shows a loan's icon, name, credit and detail, and opens
 * the loan's link with share data when tapped. Cells are recycled through a ViewHolder stored as
 * the view's tag, so only the first use of a cell inflates the layout and finds its views.
 */
package com.alvonia.app.ui.tabhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvonia.app.R;
import com.alvonia.app.model.LoanDetailModel;
import com.alvonia.app.model.WebShareModel;
import com.alvonia.app.util.WebViewLauncher;

import java.util.List;

public class NewLoanAdapter extends BaseAdapter {
    private Context context;
    private List<LoanDetailModel> loans;

    /**
     * The list is held as given, and a null list reports zero cells.
     */
    public NewLoanAdapter(Context context, List<LoanDetailModel> loans) {
        this.context = context;
        this.loans = loans;
    }

    @Override
    public int getCount() {
        return loans == null ? 0 : loans.size();
    }

    @Override
    public Object getItem(int position) {
        return getLoan(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than loan identity.
        return position;
    }

    public LoanDetailModel getLoan(int position) {
        return loans.get(position);
    }

    static class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_credit)
        TextView tvCredit;
        @BindView(R.id.tv_detail)
        TextView tvDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A recycled convertView already carries its ViewHolder in the tag set below, so inflation
        // and view lookups are skipped.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gv_new_loan_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final LoanDetailModel loan = getLoan(position);
        holder.tvName.setText(loan.getName());
        holder.tvCredit.setText(loan.getCredit());
        holder.tvDetail.setText(loan.getDetail());
        Glide.with(context).load(loan.getIcon()).centerCrop().placeholder(R.color.gray_line_color).into(holder.ivIcon);
        // The listener is replaced on every getView call so a recycled cell opens the loan it now
        // shows, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebShareModel webShareModel =new WebShareModel();
                webShareModel.setUrl(loan.getUrl());
                webShareModel.setName(loan.getName());
                webShareModel.setDetail(loan.getDetail());
                webShareModel.setLogoUrl(loan.getIcon());
                WebViewLauncher.open(context,loan.getUrl(),loan.getLid(),webShareModel);
            }
        });
        return view;
    }
}

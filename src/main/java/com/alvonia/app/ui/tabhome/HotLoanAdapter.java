/*
 * Shows hot loans as RecyclerView rows. Each row loads the loan icon with Glide, fills in name,
 * days, APR and credit, shows tag and status only when they are non-empty, and opens the loan's
 * link with share data when tapped. The list starts empty and is either replaced by setLoans or
 * extended by addLoans, and both of these rebind every row.
 */
package com.alvonia.app.ui.tabhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvonia.app.R;
import com.alvonia.app.model.LoanDetailModel;
import com.alvonia.app.model.WebShareModel;
import com.alvonia.app.util.WebViewLauncher;

import java.util.ArrayList;
import java.util.List;

public class HotLoanAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LoanDetailModel> loans;

    public HotLoanAdapter(Context context) {
        this.context = context;
        loans = new ArrayList<>();
    }

    public void setLoans(List<LoanDetailModel> loans) {
        // The caller's list object is kept as is, so a later addLoans appends to that list; a null
        // list gives zero rows.
        this.loans = loans;
        notifyDataSetChanged();
    }

    public void addLoans(List<LoanDetailModel> loans) {
        // Appending needs a non-null, modifiable current list; after setLoans that is the caller's
        // own list.
        this.loans.addAll(loans);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLoanViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All rows share one view type, so every holder here is a LoanViewHolder.
        bindLoanViewHolder(((LoanViewHolder) holder), position);
    }

    public LoanViewHolder createLoanViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives the row correct layout params, and false leaves attaching to
        // RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.rv_loan_detail_item, parent, false);
        return new LoanViewHolder(v);
    }

    public void bindLoanViewHolder(LoanViewHolder holder, int position) {
        final LoanDetailModel loan = loans.get(position);
        Glide.with(context).load(loan.getIcon()).placeholder(R.color.gray_line_color).into(holder.ivLogo);
        holder.tvTitle.setText(loan.getName());
        holder.tvDays.setText(loan.getDays());
        String tag = loan.getTag();
        // Visibility is set in both branches because holders are reused: a row that hid its tag
        // must show it again for the next loan.
        if (TextUtils.isEmpty(tag)) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(tag);
        }
        holder.tvApr.setText(loan.getApr());
        holder.tvCredit.setText(loan.getCredit());
        String statusStr = loan.getStatus_str();
        if (TextUtils.isEmpty(statusStr)) {
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(statusStr);
        }
        // A new listener is set on each bind so that a click uses the loan now bound to this
        // reused holder.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebShareModel share = new WebShareModel();
                share.setUrl(loan.getUrl());
                share.setName(loan.getName());
                share.setDetail(loan.getDetail());
                share.setLogoUrl(loan.getIcon());
                WebViewLauncher.open(context, loan.getUrl(), loan.getLid(), share);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setLoans gives zero rows.
        return loans == null ? 0 : loans.size();
    }

    class LoanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_credit)
        TextView tvCredit;
        @BindView(R.id.tv_days)
        TextView tvDays;
        @BindView(R.id.tv_apr)
        TextView tvApr;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;

        public LoanViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from views inside itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}

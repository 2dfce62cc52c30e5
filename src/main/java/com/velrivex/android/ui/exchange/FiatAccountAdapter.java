/*
 * Provides a FiatAccount adapter for a spinner. getView shows the selected account in a single
 * TextView, and getDropDownView shows each choice with text and an icon through a ViewHolder
 * stored as the row's tag. Both paths build the same label: the plain display name, or a fee
 * string whose tail is coloured red when the account has a processing fee.
 */
package com.velrivex.android.ui.exchange;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.models.api.FiatAccount;

public class FiatAccountAdapter extends ArrayAdapter<FiatAccount> {

    public FiatAccountAdapter(Context context) {
        super(context, R.layout.simple_spinner_item);
    }

    /**
     * convertView is cast straight to TextView, so the root of simple_spinner_item must be a
     * TextView for both freshly inflated and recycled views.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        FiatAccount fiatAccount = getItem(position);
        TextView view;
        if (convertView == null) {
            view = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.simple_spinner_item, parent, false);
        } else {
            view = (TextView) convertView;
        }
        if (!fiatAccount.hasProcessingFee()) {
            view.setText(fiatAccount.getDisplayName());
        } else {
            String content = getContext().getString(R.string.fiat_account_spinner_adapter_text1_fees, fiatAccount.getDisplayName());
            SpannableString spannable = new SpannableString(content);
            // Colour the fee note that follows the account name.
            int start = fiatAccount.getDisplayName().length() + 3;
            // The span runs from start to the end of the formatted string. setSpan throws if start
            // exceeds end, so the fee string must be longer than the offset computed from the
            // display name.
            int end = spannable.length();
            int color = getContext().getResources().getColor(R.color.red);
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range is not
            // coloured.
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannable);
        }
        return view;
    }

    @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
        FiatAccount fiatAccount = getItem(position);
        // A holder is created only when a row is first inflated. Recycled rows already carry their
        // holder in the tag, so the cast below expects every convertView passed here to come from
        // this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fiat_account_dropdown_item, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder =  (ViewHolder) convertView.getTag();
        holder.bind(fiatAccount);
        return convertView;
    }

    /**
     * Caches a drop-down row's text and icon views so recycled rows skip lookups. bind() fills
     * them for one account.
     */
    static class ViewHolder {
        final View itemView;
        @BindView(R.id.text1) TextView textView;
        @BindView(R.id.image1) ImageView imageView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(FiatAccount fiatAccount) {
            if (!fiatAccount.hasProcessingFee()) {
                textView.setText(fiatAccount.getDisplayName());
            } else {
                Context context = itemView.getContext();
                String content = context.getString(R.string.fiat_account_spinner_adapter_text1_fees, fiatAccount.getDisplayName());
                SpannableString spannable = new SpannableString(content);
                // Colour the fee note that follows the account name.
                int start = fiatAccount.getDisplayName().length() + 3;
                int end = spannable.length();
                int color = context.getResources().getColor(R.color.red);
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
            }
            // Bank accounts and any account that is neither bank nor card get the bank icon. Only
            // isCard accounts get the credit-card icon.
            if (fiatAccount.isBank()) {
                imageView.setImageResource(R.drawable.ic_action_bank);
            } else if (fiatAccount.isCard()) {
                imageView.setImageResource(R.drawable.ic_action_credit_card);
            } else {
                imageView.setImageResource(R.drawable.ic_action_bank);
            }
        }
    }
}

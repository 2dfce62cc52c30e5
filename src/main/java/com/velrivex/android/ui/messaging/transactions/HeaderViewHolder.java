/*
 * Renders a date-separator row in the transaction list: bind picks a background by row position,
 * then fills the text view with a running-status label for a pending header or with a long-form
 * date.
 */
package com.velrivex.android.ui.messaging.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.ui.story.StoryFormatter;

import java.util.Date;

public class HeaderViewHolder extends ItemViewHolder {
    @BindView(R.id.transaction_list_header_text)
    TextView view;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    void bind(Object item, int position) {

        // Position 0 is the top row, so it gets the background without a shadow; every other
        // header row gets the shadowed background.
        if (position == 0) {
            itemView.setBackgroundResource(R.drawable.
                    transaction_list_view_header_background_no_shadow);
        } else {
            itemView.setBackgroundResource(R.drawable.
                    transaction_list_view_header_background);
        }

        DateSeparatorItem header = (DateSeparatorItem) item;
        if (header.isPending()) {
            view.setText(R.string.status_running);
        } else {
            // The header shows the moment one second after its own date
            Date date = new Date(header.getDate().getTime() + 1000L);
            view.setText(StoryFormatter.formatLongDate(itemView.getContext(), date));
        }
    }
}

/*
 * Binds a lunch transaction row's amount and balance text views, blanked on construction, and its
 * container; the base class sets the balance icon.
 */
package com.melvivik.galrator.android.viewholder;

import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class LunchTransactionEventItemViewHolder extends BaseItemViewHolder {

    public TextView trxnAmount;
    public TextView balanceAmount;
    public View lunchTransactionItemContainerView;

    public LunchTransactionEventItemViewHolder(View rowView) {

        super(rowView, R.drawable.icon_balance_large);

        trxnAmount = (TextView) rowView.findViewById(R.id.lunchTransactionAmount);
        // setText is called without a null check, so the layout must define both ids.
        trxnAmount.setText("");

        balanceAmount = (TextView) rowView.findViewById(R.id.lunchTransactionBalance);
        balanceAmount.setText("");

        lunchTransactionItemContainerView = rowView.findViewById(R.id.lunchTransactionRowContainer);
    }

    
}

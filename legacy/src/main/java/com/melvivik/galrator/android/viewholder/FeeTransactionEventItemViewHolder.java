/*
 * Binds a fee transaction row: a type title, amount, paid and balance text views, plus the row
 * container. Each text view is blanked on construction, so the row starts empty until the caller
 * fills it, and the base class sets the balance icon.
 */
package com.melvivik.galrator.android.viewholder;

import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class FeeTransactionEventItemViewHolder extends BaseItemViewHolder {

    public TextView feeTypeTitle;
    public TextView feeTrxnAmount;
    public TextView feeTrxnPaid;
    public TextView feeTrxnBalance;
    public View feeTransactionItemContainerView;

    public FeeTransactionEventItemViewHolder(View rowView) {

        super(rowView, R.drawable.icon_balance_large);

        // Field names differ from their ids (feeTypeTitle reads feeTransactionTitle). The layout
        // must hold all four ids, since setText follows each lookup unchecked.
        feeTypeTitle = (TextView) rowView.findViewById(R.id.feeTransactionTitle);
        feeTypeTitle.setText("");

        feeTrxnAmount = (TextView) rowView.findViewById(R.id.feeTransactionAmount);
        feeTrxnAmount.setText("");

        feeTrxnPaid = (TextView) rowView.findViewById(R.id.feeTransactionPaid);
        feeTrxnPaid.setText("");

        feeTrxnBalance = (TextView) rowView.findViewById(R.id.feeTransactionBalance);
        feeTrxnBalance.setText("");

        feeTransactionItemContainerView = rowView.findViewById(R.id.feeTransactionRowContainer);
    }

    
}

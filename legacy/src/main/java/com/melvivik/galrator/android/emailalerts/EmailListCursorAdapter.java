/*
 * Binds each guardian email row to a recycled list item that shows the address with an email icon
 * and a delete button. bindView reads the EMAIL and _id columns and keeps the view holder on the
 * view's tag. It then wires the delete button to show dialog 3, carrying that row's id, through
 * the hosting BaseActivity, which handles the dialog's buttons.
 */
package com.melvivik.galrator.android.emailalerts;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.GuardianEmailContract;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.viewholder.ImageWithCaptionItemViewHolder;

public class EmailListCursorAdapter extends BaseCursorAdapter {

    /**
     * Replaced on every bind. The delete listener casts it to BaseActivity, so the adapter works
     * only inside one.
     */
    private Context context;
    /**
     * A single field shared by all rows and overwritten on every bind, so a listener must not read
     * it later.
     */
    private ImageWithCaptionItemViewHolder holder;

    public EmailListCursorAdapter(Context context, int layout, Cursor c,
                                  int flags) {
        super(context, layout, c, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        final long selectedRecordId;

        this.context = context;

        holder = (ImageWithCaptionItemViewHolder) view.getTag();

        // Only a new view gets a holder and the icon; recycled views reuse both through the tag.
        if (holder == null) {
            holder = new ImageWithCaptionItemViewHolder(view);

            holder.imageWithCaption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_email, 0, 0, 0);

            view.setTag(holder);

        }

        // Reset on every bind, because a view may be reused for any row.
        view.setEnabled(true);
        holder.deleteItemButton.setVisibility(View.VISIBLE);

        holder.deleteItemButton.setContentDescription(this.context.getString(R.string.delete));

        String email = cursor.getString(cursor.getColumnIndexOrThrow(GuardianEmailContract.EMAIL));
        holder.imageWithCaption.setText(email);
        holder.imageWithCaption.setContentDescription(email);

        holder.recordId = cursor.getLong(
                cursor.getColumnIndexOrThrow(
                        "_id")
                );

        // Copied into a final local so each listener keeps its own row's id rather than whatever
        // the shared holder holds when the click happens.
        selectedRecordId = holder.recordId;

        holder.deleteItemButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dialog id 3 matches the case handled in
                // EmailListActivity.onDialogPositiveButtonClick, and the row id is passed as the
                // last argument.
                AlertDialogFragment dialog = AlertDialogFragment.getInstance(3,
                        0, R.string.delete_email_address_title,
                        R.string.delete_email_address_message, R.string.yes, 0,
                        R.string.cancel, selectedRecordId);

                ((BaseActivity) (EmailListCursorAdapter.this.context)).
                        showDialogFragment(dialog);
            }
        });

    }
}

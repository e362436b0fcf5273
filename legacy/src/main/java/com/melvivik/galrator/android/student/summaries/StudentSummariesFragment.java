/*
 * Shows one list row per student from the content provider, loaded in the background by a
 * CursorLoader and sorted by first name, last name and grade level. onActivityCreated sets
 * studentUri and the adapter before calling initLoader, because onCreateLoader reads studentUri
 * and the load callbacks swap cursors into that adapter. The inner adapter binds each row with a
 * photo, a name, and then either a disabled message or the absences, GPA with term, fee balance
 * and meal balance, each colour-coded by amount. Tapping a row opens the student photo detail
 * screen, keyed by the row's _id value.
 */
package com.melvivik.galrator.android.student.summaries;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.data.projection.StudentListProjection;
import com.melvivik.galrator.android.settings.StudentPhotoDetailActivity;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

/**
 * Fragment which displays the student summaries information.
 */
public class StudentSummariesFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "StudentSummariesFragment";

    /**
     * This is the query projection. "_id" is required by CursorAdapter and supplies the id passed
     * to onItemClick. bindView looks up every other column with getColumnIndexOrThrow, so removing
     * a name here makes binding throw IllegalArgumentException; names must match the provider's
     * columns exactly as spelled.
     */
    private static final String[] STUDENT_QUERY_COLUMNS = {
            "_id",
            "firstName",
            "lastName",
            "gradeLevel",
            "schoolId",
            "mealTrxnCount",
            "mealBalance",
            "feebalanace",
            "absenceCount",
            "currentTerm",
            "currentGPA",
            "preferredName",
            "feesDisabled",
            "attendanceDisabled",
            "schoolDisabled",
            "guardianAccessDisabled"
    };

    private CursorAdapter studentSummariesCursorAdapter;

    private Uri studentUri;

    /**
     * Called when the Fragment is ready to display content to the screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	Log.d(TAG, "onActivityCreated");

        super.onActivityCreated(savedInstanceState);

        ServiceCallAnalyticsUtil.setInteractionName("StudentSummaries");

        studentUri = StudentListProjection.getTableUri(getString(R.string.galrator_authority));
        // The adapter starts with a null cursor and receives data in onLoadFinished. The flags
        // value 2 equals CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER.
        studentSummariesCursorAdapter = new StudentSummariesCursorAdapter(getActivity(), R.layout.item_student_summary, null,2);

        setListAdapter(studentSummariesCursorAdapter);
        getListView().setOnItemClickListener(this);
        // Loader id 0 is reused on recreation, so after a configuration change initLoader
        // reconnects to the existing loader and its last cursor rather than running a new query.
        getLoaderManager().initLoader(0,null,this);
        setHasOptionsMenu(false);
        setTitle(getString(R.string.summaries));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	Log.d(TAG, "onCreateLoader");

        // Null selection and selection arguments return every student row. The sort string built
        // below reads "firstName ASC, lastName ASC, gradeLevel ASC".
        return new CursorLoader(
                getActivity(),
                studentUri,
                STUDENT_QUERY_COLUMNS,
                null,
                null,
                "firstName"
                        + " ASC" + ", "
                        + "lastName"
                        + " ASC" + ", "
                        + "gradeLevel"
                        + " ASC");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        return inflater.inflate(R.layout.frag_list, container, false);
    }

    @Override
	public void onLoaderReset(Loader<Cursor> loader) {
        Log.d(TAG, "onLoaderReset");

        // The loader owns and closes its cursor, so the adapter must drop its reference here;
        // swapCursor, unlike changeCursor, does not close the old cursor.
        studentSummariesCursorAdapter.swapCursor(null);
	}

    @Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Log.d(TAG, "onLoadFinished");

        studentSummariesCursorAdapter.swapCursor(data);
	}
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), StudentPhotoDetailActivity.class);
        // For a cursor-backed list, id is the row's "_id" value, passed as a long extra.
        intent.putExtra("studentDcid", id);
        startActivity(intent);
	}
    
    private class StudentSummariesCursorAdapter extends BaseCursorAdapter {
        
        private StudentSummariesCursorAdapter(Context context, int layout, Cursor c, int flags) {
            super(context, layout, c, flags);
        }
        
        /**
         * Binds the student summary data from the supplied cursor to the item view.
         * @param view The view to bind data to. Never null.
         * @param context The view's context. Never null.
         * @param cursor The cursor that has data to bind. Never null.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
        	super.bindView(view, context, cursor);

            Log.d(TAG, "bindView");

            long studentDcid = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

            //Student photo
            ImageView studentPhotoImageView = (ImageView)view.findViewById(R.id.student_summary_student_photo);
            Drawable studentPhotoDrawable = StudentUtils.getStudentPhotoListItemIcon(getActivity(), studentDcid);
            studentPhotoImageView.setImageDrawable(studentPhotoDrawable);

            //Student name
            TextView studentNameTextView = (TextView)view.findViewById(R.id.student_summary_student_name);
            String studentName = StudentUtils.getStudentName(getActivity(),cursor,false,true,true);
            studentNameTextView.setText(studentName);

            int schoolDisabledColumnIndex = cursor.getColumnIndexOrThrow("schoolDisabled");
            int guardianDisabledColumnIndex = cursor.getColumnIndexOrThrow("guardianAccessDisabled");

            TextView absencesLabelOrDisabledMessageTextView = (TextView)view.findViewById(R.id.student_summary_absences_label_or_disabled_message);
            TextView absencesTextView = (TextView)view.findViewById(R.id.student_summary_absences);
            TextView gpaLabelTextView = (TextView)view.findViewById(R.id.student_summary_gpa_label);
            TextView gpaTextView = (TextView)view.findViewById(R.id.student_summary_gpa);
            TextView feesLabelTextView = (TextView)view.findViewById(R.id.student_summary_fees_label);
            TextView feesTextView = (TextView)view.findViewById(R.id.student_summary_fee_balance);
            TextView mealsLabelTextView = (TextView)view.findViewById(R.id.student_summary_meal_label);
            TextView mealsTextView = (TextView)view.findViewById(R.id.student_summary_meal_balance);
            TextView termTextView = (TextView)view.findViewById(R.id.student_summary_term);
            TextView mealBalanceTextView = (TextView)view.findViewById(R.id.student_summary_meal_balance);

            absencesLabelOrDisabledMessageTextView.setText(R.string.student_summary_school_disabled_message);

            // A null flag counts as not disabled, and any positive value counts as disabled. When
            // both flags are set, the school message wins over the guardian message.
            boolean isSchoolDisabled = (!cursor.isNull(schoolDisabledColumnIndex) && cursor.getInt(schoolDisabledColumnIndex) > 0);
            boolean isGuardianDisabled = (!cursor.isNull(guardianDisabledColumnIndex) && cursor.getInt(guardianDisabledColumnIndex) > 0);
            boolean isDisabled = isSchoolDisabled || isGuardianDisabled;
            if(isSchoolDisabled) {
                absencesLabelOrDisabledMessageTextView.setText(R.string.student_summary_school_disabled_message);
                // Disabled messages may wrap onto several lines, while the normal absences label
                // is kept to one line. Rows are recycled, so each branch must reset the line
                // limit.
                absencesLabelOrDisabledMessageTextView.setMaxLines(Integer.MAX_VALUE);
            } else if(isGuardianDisabled) {
                absencesLabelOrDisabledMessageTextView.setText(R.string.disabled_student_data_message);
                absencesLabelOrDisabledMessageTextView.setMaxLines(Integer.MAX_VALUE);
            } else {
                absencesLabelOrDisabledMessageTextView.setText(R.string.student_summary_absences_label);
                absencesLabelOrDisabledMessageTextView.setMaxLines(1);
            }

            // Views are reused across rows, so visibility is set explicitly in both directions;
            // otherwise a row bound after a disabled one would keep its fields hidden.
            absencesTextView.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
            gpaLabelTextView.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
            gpaTextView.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
            feesLabelTextView.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
            feesTextView.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
            mealsLabelTextView.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
            mealsTextView.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
            termTextView.setVisibility(isDisabled ? View.GONE : View.VISIBLE);

            // For disabled students, none of the remaining columns are read or displayed.
            if(isDisabled)
                return;

            String currentTerm = cursor.getString(cursor.getColumnIndexOrThrow("currentTerm"));
            String gpa = cursor.getString(cursor.getColumnIndexOrThrow("currentGPA"));
            Double mealBalance = cursor.getDouble(cursor.getColumnIndexOrThrow("mealBalance"));
            int mealTransactionCount = cursor.getInt(cursor.getColumnIndexOrThrow("mealTrxnCount"));

            //Absences
            if (cursor.getInt(cursor.getColumnIndexOrThrow("attendanceDisabled")) == 1) {
                absencesTextView.setText(getString(R.string.blank_three_dashes));
            } else {
                absencesTextView.setText(Integer.toString(cursor.getInt(cursor.getColumnIndexOrThrow("absenceCount"))));
            }

            // GPA and term are shown only when both are non-empty, with the term wrapped as, for
            // example, "(S1):". INVISIBLE rather than GONE keeps their space in the layout.
            if(currentTerm != null && currentTerm.length() > 0 &&
                    gpa != null && gpa.length() > 0) {
                gpaTextView.setText(gpa);
                termTextView.setText("(" + currentTerm + "):");

                gpaLabelTextView.setVisibility(View.VISIBLE);
                gpaTextView.setVisibility(View.VISIBLE);
                termTextView.setVisibility(View.VISIBLE);
            } else {
                gpaLabelTextView.setVisibility(View.INVISIBLE);
                gpaTextView.setVisibility(View.INVISIBLE);
                termTextView.setVisibility(View.INVISIBLE);
            }

            //fee balance
            if (cursor.getInt(cursor.getColumnIndexOrThrow("feesDisabled")) == 1) {
                feesTextView.setText(getString(R.string.blank_three_dashes));
                feesTextView.setTextColor(getResources().getColor(R.color.pss_light_grey));
            } else {
                Double feeBalance = cursor.getDouble(cursor.getColumnIndexOrThrow("feebalanace"));
                feesTextView.setText(GalraTorTextUtilities.getMonetaryValue(feeBalance, true));

                // For fees, a lower balance is better. For example, -2.00 shows green, 4.50 orange
                // and 10.00 or more red.
                if(feeBalance <= 0) {
                    feesTextView.setTextColor(getResources().getColor(R.color.pss_student_summaries_green));
                } else if(feeBalance >= 10) {
                    feesTextView.setTextColor(getResources().getColor(R.color.pss_student_summaries_red));
                } else {
                    feesTextView.setTextColor(getResources().getColor(R.color.pss_student_summaries_orange));
                }
            }

            //Meals Balance
            if(mealTransactionCount > 0) {
                mealBalanceTextView.setText(GalraTorTextUtilities.getMonetaryValue(mealBalance, true));
                // Meal colours run opposite to fees, since a meal balance is credit. For example,
                // 0 or less shows red, 4.50 orange and 25.00 green.
                if(mealBalance <= 0) {
                    mealBalanceTextView.setTextColor(getResources().getColor(R.color.pss_student_summaries_red));
                } else if(mealBalance >= 10) {
                    mealBalanceTextView.setTextColor(getResources().getColor(R.color.pss_student_summaries_green));
                } else {
                    mealBalanceTextView.setTextColor(getResources().getColor(R.color.pss_student_summaries_orange));
                }

                mealsLabelTextView.setVisibility(View.VISIBLE);
                mealBalanceTextView.setVisibility(View.VISIBLE);
            } else {
                mealsLabelTextView.setVisibility(View.GONE);
                mealBalanceTextView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public Intent getFilterIntent() {
        return null;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Reports false, so this list offers no pull-to-refresh, and rows change only through the
     * loader's cursor.
     */
    @Override
    public boolean isPullToRefreshAvailable() {
        return false;
    }
}

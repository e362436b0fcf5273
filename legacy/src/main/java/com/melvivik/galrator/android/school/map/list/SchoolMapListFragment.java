/*
 * Lists the schools that have a stored map, loaded from a content provider by a CursorLoader, and
 * shows each name with a map icon. onActivityCreated builds the table URI and the adapter, then
 * starts loader 0. onCreateLoader queries rows that have a map date and MIME type and are not
 * disabled, sorted by name. onLoadFinished swaps the cursor into the adapter. bindView copies each
 * row into a holder kept as the row view's tag, and a tap reads that holder to open the map detail
 * activity.
 */
package com.melvivik.galrator.android.school.map.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.projection.SchoolMapListProjection;
import com.melvivik.galrator.android.portal.intent.IntentKeys;
import com.melvivik.galrator.android.school.map.detail.SchoolMapDetailActivity;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

/**
 * Displays a list of schools to choose from
 */
public class SchoolMapListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * This public SQL fragment keeps rows whose disabled flag is null or 0. The same condition is
     * written out again at the end of FILTERED_QUERY_SELECTION.
     */
    public final static String DISABLED_SCHOOL_SELECTION_CLAUSE = "(schoolDisabled IS NULL OR schoolDisabled = 0)";

    // //////////////////////////////////////////////////////////////////
    // Private CONSTANTS
    // //////////////////////////////////////////////////////////////////

    private static final String TAG = "SchoolMapListFragment";

    /**
     * CursorAdapter requires a column named _id. The other four columns feed the view holder.
     */
    private static final String[] QUERY_COLUMNS = {"_id", "schoolMapMimeType", "schoolName", "schoolId",
            "schoolMapModifiedDate"};

    /**
     * A row appears only if it has both a map modified date and a MIME type and is not disabled.
     * For example, a school with a MIME type but a null date is left out. This filter also means
     * the detail screen never receives a null MIME type.
     */
    private static final String FILTERED_QUERY_SELECTION = "schoolMapModifiedDate IS NOT NULL AND schoolMapMimeType IS NOT NULL AND "
            + "(schoolDisabled IS NULL OR schoolDisabled = 0)";

    // ////////////////////////////////////////////////////////////////////////////////
    // ---------------------------- Private Members ----------------------------
    // ////////////////////////////////////////////////////////////////////////////////

    private CursorAdapter schoolMapCursorAdapter;
    /**
     * Kept so that onLoadFinished can attach the empty-list image and message to the inflated
     * layout.
     */
    private View schoolMapListView;
    /**
     * Set in onActivityCreated and read in onCreateLoader.
     */
    private Uri schoolMapListProjectionUri;

    // ////////////////////////////////////////////////////////////////////////////////
    // ------------------------ Lifecycle Method Overrides ------------------------
    // ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ServiceCallAnalyticsUtil.setInteractionName("SchoolMapList");

        // Must be set before initLoader below, because onCreateLoader reads this URI.
        schoolMapListProjectionUri = SchoolMapListProjection.getTableUri(getString(R.string.galrator_authority));

        // The adapter starts with a null cursor. Rows appear once onLoadFinished swaps in the
        // query result.
        schoolMapCursorAdapter = new SchoolMapListCursorAdapter(getActivity(), R.layout.item_school_map, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        // Loader id 0 is the only loader here. If a loader with this id already exists, initLoader
        // reuses it and delivers its last cursor instead of querying again.
        getLoaderManager().initLoader(0, null, this);
        setListAdapter(schoolMapCursorAdapter);
        setHasOptionsMenu(false);
        setTitle(getString(R.string.school_map));

    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Ignores id and args. It runs the single filtered query, sorted by school name in
        // ascending order.
        return new CursorLoader(getActivity(), schoolMapListProjectionUri, QUERY_COLUMNS, FILTERED_QUERY_SELECTION, null, "schoolName ASC");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        schoolMapListView = inflater.inflate(R.layout.frag_list, container, false);
        return schoolMapListView;
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        super.onListItemClick(l, v, position, id);
        final Intent i = new Intent(getActivity(), SchoolMapDetailActivity.class);
        // The tag is the holder set in bindView. If a row has no holder, the click opens nothing.
        final SchoolViewHolder schoolViewHolder = (SchoolViewHolder) v.getTag();
        if (schoolViewHolder != null) {
            // schoolNumber is a long, which matches the getLong read in the detail activity.
            i.putExtra(IntentKeys.KEY_INTENT_SCHOOL_ID, schoolViewHolder.schoolNumber);
            i.putExtra(IntentKeys.KEY_INTENT_SCHOOL_MAP_MIME_TYPE, schoolViewHolder.mapMimeType);
            i.putExtra(IntentKeys.KEY_INTENT_SCHOOL_NAME, schoolViewHolder.name);
            startActivity(i);
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        // Releases the adapter's reference to the old cursor before the loader closes it, so the
        // list never reads a closed cursor.
        schoolMapCursorAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        schoolMapCursorAdapter.swapCursor(data);

        // Passes the maps drawable and the no-map-data text for the list's empty state after every
        // load.
        setEmptyListView(schoolMapListView, R.drawable.no_data_maps, getString(R.string.no_map_data));
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // -------------------------- Private Classes ---------------------------
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * A custom view-holder to hold the school name, number and map details
     */
    private class SchoolViewHolder {

        /**
         * Holds the schoolId column, which is passed on as the school id extra.
         */
        long schoolNumber;
        String name;
        String mapMimeType;
        long schoolMapModifiedDate;

    }

    /**
     * Cursor adapter binding each school row to its view holder
     */
    private class SchoolMapListCursorAdapter extends BaseCursorAdapter {

        private SchoolMapListCursorAdapter(final Context context, final int layout, final Cursor c, final int flags) {
            super(context, layout, c, flags);
        }

        @Override
        public void bindView(final View view, final Context context, final Cursor cursor) {

            super.bindView(view, context, cursor);

            Log.d(TAG, "onBindView");

            // A recycled row view keeps its holder, and a new holder is created only on a view's
            // first bind. Each bind then overwrites the holder's fields with the current row.
            SchoolViewHolder viewHolder = (SchoolViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SchoolViewHolder();
                view.setTag(viewHolder);
            }

            // getColumnIndexOrThrow throws if a column is missing from the cursor, so these names
            // must match QUERY_COLUMNS.
            viewHolder.schoolNumber = cursor.getLong(cursor.getColumnIndexOrThrow("schoolId"));
            viewHolder.name = cursor.getString(cursor.getColumnIndexOrThrow("schoolName"));
            viewHolder.mapMimeType = cursor.getString(cursor.getColumnIndexOrThrow("schoolMapMimeType"));
            viewHolder.schoolMapModifiedDate = cursor.getLong(cursor.getColumnIndexOrThrow("schoolMapModifiedDate"));

            final ImageView icon = (ImageView) view.findViewById(R.id.schoolMapIcon);
            // Every row shows the same maps icon, whatever its MIME type.
            icon.setImageDrawable(SchoolMapListFragment.this.getResources().getDrawable(R.drawable.icon_maps));

            final TextView name = (TextView) view.findViewById(R.id.schoolTitle);
            name.setText(viewHolder.name);

        }

    }

    /**
     * Returns null, so this list supplies no filter intent.
     */
    @Override
    public Intent getFilterIntent() {
        return null;
    }

    /**
     * Reports pull-to-refresh as unavailable. New rows reach the list through the loader and the
     * adapter's cursor.
     */
    @Override
    public boolean isPullToRefreshAvailable() {
        return false;
    }

}

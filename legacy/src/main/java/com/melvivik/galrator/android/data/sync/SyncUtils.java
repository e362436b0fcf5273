/*
 * Static helpers shared by the sync code. They build SQL IN lists from id lists, delete or update
 * content rows by whether their _id is in such a list, turn archived final grades into placeholder
 * reporting terms, and collect inserted row ids from batch results.
 */
package com.melvivik.galrator.android.data.sync;

import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.melvivik.galrator.android.data.mo.ArchivedFinalGrade;
import com.melvivik.galrator.android.data.mo.ReportingTerm;

import java.util.ArrayList;
import java.util.List;

public class SyncUtils
{
	private static final String TAG = "SyncUtils";

	/**
	 * Builds a parenthesised, comma-separated list, and returns an empty string for a null or
	 * empty list, so callers must check before putting it into SQL. For example, [3, 7] as Long
	 * gives "(3,7)", while ["O'Neil"] as String gives "('O''Neil')". Values of other classes are
	 * written as their toString without quotes.
	 */
	public static <T> String getSQLListForInClause(List<T> list, Class<T> classof)
	{
		StringBuilder stb = new StringBuilder();
		if ((list == null) || (list.isEmpty()))
		{
			return stb.toString();
		}

		boolean isStringClass = String.class.equals(classof);

		stb.append("(");
		for (int i = 0; i < list.size(); i++)
		{
			T t = list.get(i);
			if (isStringClass)
			{
				stb.append("'");
				// escape quotes so the value stays a single SQL literal
				stb.append(t.toString().replace("'", "''"));
				stb.append("'");
			}
			else
			{
				stb.append("");
				stb.append(t.toString());
				stb.append("");
			}
			if (i < list.size() - 1)
			{
				stb.append(",");
			}
		}
		stb.append(")");
		return stb.toString();
	}

	/**
	 * Deletes rows whose _id is not in the list, optionally narrowed by a selection. For example,
	 * ids [4, 9] with the selection "a = 1" give "_id NOT IN (4,9) AND a = 1". The selection is
	 * used only when selectionArgs is also non-null, yet the args are never passed to delete, so
	 * the selection must hold literal values rather than placeholders.
	 */
	public static int deleteRecordsExceptIds(Uri uri, ContentResolver resolver, List<Long> list, String selection, String[] selectionArgs)
	{
		String idFilter = getSQLListForInClause(list, Long.class);
				String deleteWhereClause = null;
				// An empty or null list drops the id filter, so no row is kept by id.
				if(!TextUtils.isEmpty(idFilter)){
			deleteWhereClause = "_id NOT IN " + idFilter;
		}
		
		if(selection != null && selectionArgs != null)
		{
			if ((deleteWhereClause != null) && (deleteWhereClause.trim().length() > 0))
			{
				deleteWhereClause += " AND ";
			}
			deleteWhereClause = (deleteWhereClause == null) ? selection : deleteWhereClause + selection;
		}
		
		Log.d(TAG, "deleteRecordsExceptIds: delete where caluse sql: " + deleteWhereClause);

		int deleted = resolver.delete(uri, deleteWhereClause, null);
		Log.d(TAG, "deleteRecordsExceptIds: deleted " + deleted + " for uri " + uri);
		return deleted;
	}

	/**
	 * An empty list returns 0 without calling update; a null list would throw here.
	 */
	public static int batchUpdateRecordsWithIds(Uri uri, ContentResolver resolver, ContentValues cv, List<Long> list)
	{
		if (list.isEmpty())
		{
			return 0;
		}
		String idFilter = getSQLListForInClause(list, Long.class);
		String updateWhereClause = "_id IN " + idFilter;
		return resolver.update(uri, cv, updateWhereClause, null);
	}

	static int deleteRecordsExceptIds(Uri uri, ContentResolver resolver, List<Long> list)
	{
		return SyncUtils.deleteRecordsExceptIds(uri, resolver, list, null, null);
	}

	/**
	 * Creates one archived ReportingTerm per non-null grade, with id 0 and the store code as both
	 * title and abbreviation. A null input list gives an empty result.
	 */
	static List<ReportingTerm> getFakeReportingTermsForArchivedGrades(List<ArchivedFinalGrade> finalGrades)
	{
		List<ReportingTerm> terms = new ArrayList<ReportingTerm>();
		if (finalGrades == null)
		{
			return terms;
		}

		for (ArchivedFinalGrade finalGrade : finalGrades)
		{
			if (finalGrade == null)
			{
				continue;
			}
			ReportingTerm term = new ReportingTerm();
			term.setAbbreviation(finalGrade.getStoreCode());
			term.setEndDate(finalGrade.getTermEndDate());
			term.setId(Long.valueOf(0));
			term.setSchoolid(finalGrade.getSchoolId());
			term.setSendingGrades(true);
			term.setSortOrder(finalGrade.getSortOrder());
			term.setStartDate(finalGrade.getTermStartDate());
			term.setSuppressGrades(false);
			term.setSuppressPercents(false);
			term.setTermid(finalGrade.getTermId());
			term.setTitle(finalGrade.getStoreCode());
			term.setYearid(finalGrade.getYearId());
			term.setArchived(true);
			terms.add(term);
		}
		return terms;
	}
	

	/**
	 * Returns the numeric last path segment of each result URI. When uriAuthority is non-null,
	 * only results whose first path segment equals it are kept; note that this compares the path,
	 * not the URI authority. A null value keeps every result.
	 */
	static List<Long> getIds(ContentProviderResult[] results, String uriAuthority)
	{
		List<Long> ids = new ArrayList<Long>();
		for (ContentProviderResult result : results)
		{
			if ((uriAuthority == null) || ((result.uri.getPathSegments() != null) && (!result.uri.getPathSegments().isEmpty()) && (uriAuthority.equals(result.uri.getPathSegments().get(0)))))
			{
				ids.add(Long.valueOf(ContentUris.parseId(result.uri)));
			}
		}

		return ids;
	}

	static List<Long> getIds(ContentProviderResult[] results)
	{
		return getIds(results, null);
	}
}

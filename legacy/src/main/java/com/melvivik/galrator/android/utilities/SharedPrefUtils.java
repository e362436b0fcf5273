package com.melvivik.galrator.android.utilities;

import android.content.SharedPreferences;

import java.util.List;

/**
 * Helpers for preferences kept per entity (student, school) under keys of the form
 * "<key>-<entity id>".
 */
public class SharedPrefUtils {

	/**
	 * Removes every entity-specific entry whose entity id is not in the list; a null list removes
	 * them all. Keys without an id suffix stay.
	 */
	public static void removeEntitySpecifiPrefsNotInEntities(SharedPreferences sharedPreferences, List<Long> entityIds) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		for (String key : sharedPreferences.getAll().keySet()) {
			// The last dash splits off the id, so a key name with dashes of its own still works:
			// "a-b-12" gives 12.
			int separator = key.lastIndexOf('-');
			if (separator < 0) {
				continue;
			}
			try {
				long entityId = Long.parseLong(key.substring(separator + 1));
				if (entityIds == null || !entityIds.contains(entityId)) {
					editor.remove(key);
				}
			} catch (NumberFormatException e) {
				// not an entity-specific key
			}
		}
		// Removals wait in the editor until this commit, so the key set being walked does not
		// change underneath.
		editor.commit();
	}
}

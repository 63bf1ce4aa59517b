/*
 * Reads one meta-data entry of the activity named by its own intent as a string, or null when that
 * activity, its meta-data or the key is missing.
 */
package com.g5e;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

final class MetaDataUtils {
	static String readActivityMetaData(Activity activity, String key) {
		try {
			ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getIntent().getComponent(), PackageManager.GET_META_DATA);
			if (activityInfo.metaData != null) {
				Object value = activityInfo.metaData.get(key);
				// Numeric and boolean entries come back as text through toString.
				if (value != null)
					return value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}
}

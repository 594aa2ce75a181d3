/*
 * Turns a category JSON object into a TemplateCategory. It reads the id, the name and an array of
 * item objects. Each item becomes a MaterialItem2 tagged with the category's id and name. Items
 * whose type is UNLOCK_BY_FOLLOW get their local flag from FollowSocialHelper's unlock state.
 */
package com.fennomex.camera.lite.home.template.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.FollowSocialHelper;
import quanodor.MaterialItem2;
import quanodor.MaterialType;
import quanodor.StringDecryptor;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class TemplateCategoryParser {
	public static final TemplateCategory parseCategory(JSONObject json) throws JSONException {
		Intrinsics.checkParameterIsNotNull(json, StringDecryptor.decrypt(""));
		List templates = (List) (new ArrayList());
		long categoryId = json.optLong(StringDecryptor.decrypt(""));
		String name = json.optString(StringDecryptor.decrypt(""));
		JSONArray items = json.optJSONArray(StringDecryptor.decrypt(""));
		// A missing array gives the range 0 until 0, so the loop never runs and the category gets
		// an empty list rather than null.
		Iterable range = (Iterable) RangesKt.until(0, items != null ? items.length() : 0);
		Iterator iterator = range.iterator();

		while (iterator.hasNext()) {
			int index = ((IntIterator) iterator).nextInt();
			// getJSONObject throws JSONException if an element is not an object, and that
			// exception leaves parseCategory unhandled.
			JSONObject itemJson = items.getJSONObject(index);
			Intrinsics.checkExpressionValueIsNotNull(itemJson, StringDecryptor.decrypt(""));
			Intrinsics.checkExpressionValueIsNotNull((Object) name, StringDecryptor.decrypt(""));
			// The long category id is narrowed to int for the item, so ids beyond the int range
			// wrap.
			MaterialItem2 item = new MaterialItem2(itemJson, (int) categoryId, name);
			if (item.getType() == MaterialType.UNLOCK_BY_FOLLOW) {
				item.setLocal(FollowSocialHelper.INSTANCE.isTemplateUnlocked());
			}

			templates.add(item);
		}

		Intrinsics.checkExpressionValueIsNotNull((Object) name, StringDecryptor.decrypt(""));
		// Mask 24 selects bits 8 and 16, so sortOrder and flags are always 0 here.
		return new TemplateCategory(categoryId, name, templates, 0, 0, 24, null);
	}
}

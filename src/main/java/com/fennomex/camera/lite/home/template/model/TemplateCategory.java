/*
 * Parcelable value class for a template category: an id, a non-null name, a nullable list of
 * MaterialItem2 templates, a sort order and flags. The Parcel layout is the id, the name, an int
 * presence marker, then the count and each item as a Serializable, then sortOrder and flags.
 * TemplateCategoryCreator reads back in that same order. equals and hashCode both use all five
 * fields.
 */
package com.fennomex.camera.lite.home.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import quanodor.MaterialItem2;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateCategory implements Parcelable {

	public final static Creator CREATOR = new TemplateCategoryCreator();

	private long categoryId;
	private String name;
	private List<? extends MaterialItem2> templates;

	private int sortOrder;
	private int flags;

	/**
	 * The name must be non-null or the Kotlin intrinsic check throws; templates may be null.
	 */
	public TemplateCategory(long categoryId, String name,
			List<? extends MaterialItem2> templates, int sortOrder, int flags) {
		super();
		Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
		this.categoryId = categoryId;
		this.name = name;
		this.templates = templates;
		this.sortOrder = sortOrder;
		this.flags = flags;
	}

	public final long getCategoryId() {
		return this.categoryId;
	}

	public final String getName() {
		return this.name;
	}

	@SuppressWarnings(value = "unchecked")
	/** the name shown as the category's title */
	public final String getTitle() {
		return getName();
	}

	/** the kind of the category: its flags */
	public final int getCategoryType() {
		return getFlags();
	}

	public final List<MaterialItem2> getTemplates() {
		// Returns the stored list reference itself, possibly null, so a caller that mutates it
		// changes this category.
		return (List) this.templates;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final int getSortOrder() {
		return this.sortOrder;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public final int getFlags() {
		return this.flags;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Two categories are equal only when id, name, templates, sortOrder and flags all match;
	 * areEqual treats two null names or lists as equal.
	 */
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof TemplateCategory) {
				TemplateCategory category = (TemplateCategory) o;
				if (this.categoryId == category.categoryId && Intrinsics.areEqual((Object) this.name, (Object) category.name)
						&& Intrinsics.areEqual(this.templates, category.templates) && this.sortOrder == category.sortOrder
						&& this.flags == category.flags) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public int hashCode() {
		long categoryId = this.categoryId;
		String name = this.name;
		int i = 0;
		// Folds the 64-bit id into an int by XORing its high and low halves.
		int ret = (int) (categoryId ^ categoryId >>> 32);
		// Example with id 5, null name, null templates, sortOrder 1 and flags 2: ret = 5, then
		// (5*31+0)*31 = 4805, and the result is ((4805+0)*31+1)*31+2 = 4617638.
		ret = (ret * 31 + (name != null ? name.hashCode() : 0)) * 31;
		List templates = this.templates;
		if (templates != null) {
			i = templates.hashCode();
		}

		return ((ret + i) * 31 + this.sortOrder) * 31 + this.flags;
	}

	public String toString() {
		return StringDecryptor.decrypt("") + this.categoryId
				+ StringDecryptor.decrypt("") + this.name + StringDecryptor.decrypt("")
				+ this.templates + StringDecryptor.decrypt("") + this.sortOrder + StringDecryptor.decrypt("")
				+ this.flags + StringDecryptor.decrypt("");
	}

	public static final class TemplateCategoryCreator implements Creator {

		public final TemplateCategory createFromParcel(Parcel parcel) {
			Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
			long categoryId = parcel.readLong();
			String name = parcel.readString();
			List templates;
			// The int marker tells a null list (0) apart from an empty one, which is written as 1
			// followed by a count of 0.
			if (parcel.readInt() != 0) {
				int categorySize = parcel.readInt();
				templates = new ArrayList<>(categorySize);
				// Counts down from the written size, so it reads exactly as many items as
				// writeToParcel wrote, casting each one back to MaterialItem2.
				for (; categorySize != 0; --categorySize) {
					templates.add((MaterialItem2) parcel.readSerializable());
				}
			} else {
				templates = null;
			}

			// sortOrder and flags come after the list, matching the write order.
			int categorySort = parcel.readInt();
			int categoryFlag = parcel.readInt();
			return new TemplateCategory(categoryId, name, templates, categorySort, categoryFlag);
		}

		public final TemplateCategory[] newArray(int size) {
			return new TemplateCategory[size];
		}
	}

	public void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkParameterIsNotNull(dest, StringDecryptor.decrypt(""));
		dest.writeLong(this.categoryId);
		dest.writeString(this.name);
		Collection templates = this.templates;
		Iterator iterator;
		if (templates != null) {
			// A non-null list is written as marker 1, its size, then each item; a null list is
			// written as the single marker 0.
			dest.writeInt(1);
			dest.writeInt(templates.size());

			for (iterator = templates.iterator(); iterator.hasNext(); ) {
				MaterialItem2 item = (MaterialItem2) iterator.next();
				dest.writeSerializable(item);
			}
		} else {
			dest.writeInt(0);
		}

		dest.writeInt(this.sortOrder);
		dest.writeInt(this.flags);
	}

	// Bits set in mask replace the matching argument with its default value.
	public TemplateCategory(long categoryId, String name, List templates, int sortOrder, int flags, int mask,
			Object marker) {
		// Bit 1 resets the id to 0, bit 2 resets the name to "", bit 8 resets sortOrder to 0, and
		// bit 16 resets flags to 0. Templates pass through whatever the mask. For example, mask 24
		// (8+16) keeps id, name and list but zeroes sortOrder and flags.
		this((mask & 1) != 0 ? 0L : categoryId, (mask & 2) != 0 ? "" : name,
				templates, (mask & 8) != 0 ? 0 : sortOrder, (mask & 16) != 0 ? 0 : flags);
	}
}

/*
 * Pairs an int type code with a non-null data payload. The convenience constructors tag a list of
 * TypedPayload as type 4 and a TemplateCategory as type 6.
 */
package com.fennomex.camera.lite.home.template.model;

import java.util.List;

import com.ellevan.bean.TypedPayload;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateItem {
	private int type;

	private Object data;

	public TemplateItem(int type, Object data) {
		super();
		// data must be non-null or the intrinsic check throws.
		Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
		this.type = type;
		this.data = data;
	}

	public final int getType() {
		return this.type;
	}

	public final Object getData() {
		return this.data;
	}

	public TemplateItem(List<TypedPayload> templates) {
		this(4, templates);
	}

	public TemplateItem(TemplateCategory category) {
		this(6, category);
	}


	public String toString() {
		return StringDecryptor.decrypt("") + this.type + StringDecryptor.decrypt("") + this.data + ")";
	}

}

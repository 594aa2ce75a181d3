/*
 * Pairs a list of MaterialSummary entries with a list of full MaterialBean entries. Either list
 * may be null, and equals, hashCode and toString handle that case.
 */
package com.belsaren.quanodor.materialugc.bean;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class MaterialPage {

    private ArrayList<MaterialSummary> summaries;
    private ArrayList<MaterialBean> materials;

    public final ArrayList<MaterialSummary> getSummaries() {
        return summaries;
    }

    public final ArrayList<MaterialBean> getMaterials() {
        return materials;
    }

    public MaterialPage(ArrayList<MaterialSummary> summaries, ArrayList<MaterialBean> materials) {
        this.summaries = summaries;
        this.materials = materials;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(this == obj)) {
            if (obj instanceof MaterialPage) {
                MaterialPage materialsPage = (MaterialPage) obj;
                // ArrayList.equals compares element by element in order. Neither bean class
                // overrides equals, so their elements match only when they are the same instance.
                if (!Intrinsics.areEqual(summaries, materialsPage.summaries) || !Intrinsics.areEqual(materials, materialsPage.materials)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<MaterialSummary> summaryList = summaries;
        // Uses the 31-multiplier scheme with 0 for a null list; if both lists are null the hash is
        // 0.
        int hashCode = (summaryList != null ? summaryList.hashCode() : 0) * 31;
        ArrayList<MaterialBean> materialList = materials;
        return hashCode + (materialList != null ? materialList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + summaries + StringDecryptor.decrypt("") + materials + StringDecryptor.decrypt("");
    }
}

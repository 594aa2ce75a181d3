/*
 * Serializable node of a category tree: an id, a name and a list of child nodes, all set once by
 * the constructor. The constructor keeps the given list itself, so getChildren hands back that
 * same mutable list. getCode and getTitle return the same values as getId and getName. equals and
 * hashCode cover all three fields, so two trees match only when their whole subtrees do.
 */
package quanodor;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class CategoryTree implements Serializable {
    private final ArrayList<CategoryTree> children;
    private final int id;
    private final String name;

    public CategoryTree(int id, String name, ArrayList<CategoryTree> children) {
        this.id = id;
        this.name = name;
        this.children = children;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final ArrayList<CategoryTree> getChildren() {
        return this.children;
    }

    public final int getCode() {
        return this.id;
    }

    public final String getTitle() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CategoryTree) {
                CategoryTree categoryTree = (CategoryTree) obj;
                // areEqual treats two nulls as equal, and list equality calls equals on each
                // child, so the comparison recurses down the tree.
                if (this.id == categoryTree.id && Intrinsics.areEqual(this.name, categoryTree.name) && Intrinsics.areEqual(this.children, categoryTree.children)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash built with factor 31, with null parts counted as 0; e.g. id 1 with null name and
        // children gives (1·31 + 0)·31 + 0 = 961.
        int hash = Integer.hashCode(this.id) * 31;
        String name = this.name;
        int hashWithName = (hash + (name != null ? name.hashCode() : 0)) * 31;
        ArrayList<CategoryTree> children = this.children;
        return hashWithName + (children != null ? children.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Joins id, name and children between fixed text pieces taken from StringCipher.
        return StringCipher.decrypt("") + this.id + StringCipher.decrypt("") + this.name + StringCipher.decrypt("") + this.children + StringCipher.decrypt("");
    }
}

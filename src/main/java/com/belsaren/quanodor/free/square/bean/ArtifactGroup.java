/*
 * Pairs one head Artifact with an ArrayList of member Artifacts and gives the pair value equality.
 * equals and hashCode both combine the same two fields with null-safe handling, so groups built
 * from equal heads and equal lists compare equal and hash alike.
 */
package com.belsaren.quanodor.free.square.bean;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class ArtifactGroup {

    private Artifact head;
    private ArrayList<Artifact> members;

    /**
     * Neither argument is checked for null. The list is stored as given and getMembers returns
     * that same object, so changing its contents later also changes equals and hashCode.
     */
    public ArtifactGroup(Artifact head, ArrayList<Artifact> members) {

        this.head = head;
        this.members = members;
    }

    public final Artifact getHead() {
        return this.head;
    }

    public final ArrayList<Artifact> getMembers() {
        return this.members;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ArtifactGroup) {
                ArtifactGroup group = (ArtifactGroup)other;
                // Intrinsics.areEqual treats two nulls as equal, and otherwise calls equals. For
                // the members this is ArrayList.equals, which compares elements pairwise in order.
                if (Intrinsics.areEqual(this.head, group.head) && Intrinsics.areEqual(this.members, group.members)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Artifact first = this.head;
        // A null head or null list contributes 0. The result is head hash times 31 plus the list
        // hash.
        int result = (first != null ? first.hashCode() : 0) * 31;
        ArrayList<Artifact> list = this.members;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.head + StringDecryptor.decrypt("") + this.members + StringDecryptor.decrypt("");
    }
}

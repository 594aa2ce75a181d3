// Stand-in for the MSA OAID SDK's identifier holder.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}

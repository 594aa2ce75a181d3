/*
 * Billing result callback whose onResult body is empty, so every result, successful or not, is
 * ignored.
 */
package com.belsaren.quanodor.free.activity;

import quanodor.BillingManager2;

 public final class MainBillingCallback implements BillingManager2.ResultCallback {
    MainBillingCallback() {
    }

    @Override // quanodor.BillingManager2.ResultCallback
    public void onResult(int i, String str, boolean success) {
    }
}

/*
 * Subclass of PushRouteActivity that adds no behavior of its own.
 */
package com.w.sdk.push.ui;

import quanodor.PushRouteActivity;

public class FirebaseTransferActivity extends PushRouteActivity {

}

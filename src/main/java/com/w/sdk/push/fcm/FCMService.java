/*
 * Subclass of PushMessagingService that adds no behavior of its own.
 */
package com.w.sdk.push.fcm;

import quanodor.PushMessagingService;

public class FCMService extends PushMessagingService {}

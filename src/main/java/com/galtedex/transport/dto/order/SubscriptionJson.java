/*
 * Extends BaseJsonBean with one Subscription value, which is null until the constructor or setter
 * supplies it.
 */
package com.galtedex.transport.dto.order;

import com.galtedex.transport.dto.BaseJsonBean;

public class SubscriptionJson extends BaseJsonBean{

	private Subscription Subscription;

	public SubscriptionJson() {
		super();
	}

	public SubscriptionJson(Subscription subscription) {
		super();
		// This assigns the field, which is named Subscription like its type.
		Subscription = subscription;
	}

	public Subscription getSubscription() {
		return Subscription;
	}

	public void setSubscription(Subscription subscription) {
		Subscription = subscription;
	}

}

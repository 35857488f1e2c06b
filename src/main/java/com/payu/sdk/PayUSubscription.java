package com.payu.sdk;

import com.payu.sdk.constants.Resources;
import com.payu.sdk.exceptions.ConnectionException;
import com.payu.sdk.exceptions.InvalidParametersException;
import com.payu.sdk.exceptions.PayUException;
import com.payu.sdk.helper.HttpClientHelper;
import com.payu.sdk.paymentplan.model.Subscription;
import com.payu.sdk.payments.model.SubscriptionListResponse;
import com.payu.sdk.utils.CollectionsUtil;
import com.payu.sdk.utils.PaymentPlanRequestUtil;

import java.util.List;
import java.util.Map;

/**
 * An implementation of the operations API for subscription.
 */
public final class PayUSubscription extends PayU {

	/**
	 * Default Constructor.
	 */
	private PayUSubscription() {
	}

	/**
	 * Creates a subscription based on parameters in a {@link Map} object.
	 * 
	 * @param parameters {@link Map} with the information you want to register for
	 *            the Subscription
	 * @return {@link Subscription}
	 * @throws PayUException
	 * @throws InvalidParametersException
	 * @throws ConnectionException
	 */
	public static Subscription create(final Map<String, String> parameters)
			throws PayUException, InvalidParametersException,
			ConnectionException {

		// The plan fields. When an existing plan is referenced, these same keys become forbidden.
		String[] mandatoryParameters = {
				"planInterval",
				"planCode",
				"planIntervalCount",
				"planCurrency",
				"planValue",
				"paymentAttemptsDelay",
				"planDescription",
				"maxPaymentsAllowed" };

		// With planId, no plan field may be sent. When only planCode is present, no plan check
		// runs here.
		if (parameters.containsKey("planId")) {
			PaymentPlanRequestUtil.validateNotAllowedParameters(
					parameters.keySet(), mandatoryParameters);
		} else if (!parameters.containsKey("planCode")) {
			mandatoryParameters = new String[] {
					"planInterval",
					"planCode",
					"planIntervalCount",
					"planCurrency",
					"planValue",
					"paymentAttemptsDelay",
					"planDescription",
					"maxPaymentsAllowed",
					"accountId" };

			PaymentPlanRequestUtil.validateParameters(parameters,
					mandatoryParameters);
		}

		// Extra charges also need their value and currency.
		if (parameters
				.containsKey("subscriptionExtraChargesDescription")) {
			mandatoryParameters = new String[] {
					"subscriptionExtraChargesDescription",
					"itemValue",
					"currency", };
			PaymentPlanRequestUtil.validateParameters(parameters,
					mandatoryParameters);
		}

		// A customerId excludes new-customer email and name. Without it, at least one of the two
		// must be given.
		if (parameters.containsKey("customerId")) {

			mandatoryParameters = new String[] {
					"customerEmail",
					"customerName", };

			PaymentPlanRequestUtil.validateNotAllowedParameters(
					parameters.keySet(), mandatoryParameters);

		} else {
			// get returns null both for a missing key and for a key mapped to null, and an empty
			// string passes.
			if (parameters.get("customerName") == null
					&& parameters
							.get("customerEmail") == null) {
				throw new InvalidParametersException(
						"You must register the [customerName] or [customerEmail]");
			}
		}

		String[] creditCardParameters = {
				"creditCardNumber",
				"creditCardExpirationDate",
				"paymentMethod",
				"payerName",
				"payerStreet",
				"payerStreet2",
				"payerStreet3",
				"payerCity",
				"payerState",
				"payerCountry",
				"payerPostalCode",
				"payerPhone" };

		// A tokenId stands in for card data, so no card key may appear. Otherwise, when
		// interceptMaps finds card keys, the four core card fields become required and the address
		// and phone fields stay optional.
		if (parameters.containsKey("tokenId")) {
			PaymentPlanRequestUtil.validateNotAllowedParameters(
					parameters.keySet(), creditCardParameters);
		} else if (CollectionsUtil.interceptMaps(parameters.keySet(),
				creditCardParameters)) {
			String[] validateParamsCreditCard = {
					"creditCardNumber",
					"creditCardExpirationDate",
					"paymentMethod",
					"payerName" };

			PaymentPlanRequestUtil.validateParameters(parameters,
					validateParamsCreditCard);
		}

		// A bankAccountId refers to a stored account, so its details must not be repeated.
		if (parameters
				.containsKey("bankAccountId")) {

			mandatoryParameters = new String[] {
					"documentNumber",
					"documentNumberType",
					"name",
					"agencyDigit",
					"agencyNumber",
					"accountDigit",
					"accountNumber",
					"bank",
					"type",
					"accountState" };

			PaymentPlanRequestUtil.validateNotAllowedParameters(
					parameters.keySet(), mandatoryParameters);
		}

		// Every check above runs before any request, so a map that fails validation never reaches
		// the server.
		String resultXml = HttpClientHelper
				.sendRequest(PaymentPlanRequestUtil
						.buildSubscriptionRequest(parameters),
						Resources.RequestMethod.POST);
		Subscription subscription = Subscription.fromXml(resultXml);
		return subscription;
	}

	/**
	 * Cancels a subscription based on parameters in a {@link Map} object.
	 * 
	 * @param parameters {@link Map} with the information of the Subscription
	 *            to cancel
	 * @return true once the cancel request has been sent
	 * @throws InvalidParametersException
	 * @throws ConnectionException
	 * @throws PayUException
	 */
	public static boolean cancel(final Map<String, String> parameters)
			throws InvalidParametersException, ConnectionException,
			PayUException {

		String[] mandatoryParameters = {
				"subscriptionId"
				};

		PaymentPlanRequestUtil.validateParameters(parameters, mandatoryParameters);

		// The response body is ignored. true is returned whenever sendRequest returns, and
		// failures surface only as the declared exceptions.
		HttpClientHelper.sendRequest(PaymentPlanRequestUtil.buildSubscriptionRequest(parameters),
				Resources.RequestMethod.DELETE);
		return true;
	}
	
	/**
	 * Update subscription based on parameters in a {@link Map} object.
	 * 
	 * @param parameters {@link Map} with the information you want to update for
	 *            Subscription
	 * @return {@link Subscription} a new object updated
	 * @throws InvalidParametersException
	 * @throws ConnectionException
	 * @throws PayUException
	 */
	public static Subscription update(final Map<String, String> parameters)
			throws InvalidParametersException, ConnectionException,
			PayUException {

		String[] mandatoryParameters = {
				"subscriptionId"
				};

		PaymentPlanRequestUtil.validateParameters(parameters, mandatoryParameters);
		// Update has its own request builder and uses PUT, while find and cancel share
		// buildSubscriptionRequest.
		String resultXml = HttpClientHelper.sendRequest(PaymentPlanRequestUtil.buildSubscriptionUpdateRequest(parameters),
				Resources.RequestMethod.PUT);
		Subscription subscription = Subscription.fromXml(resultXml);
		return subscription;
	}

	/**
	 * Search subscription based on parameters in a {@link Map} object.
	 * 
	 * @param parameters {@link Map} with the information you want to search for a
	 *            Subscription
	 * @return {@link Subscription} with the found Subscription's information
	 * @throws PayUException
	 * @throws InvalidParametersException
	 * @throws ConnectionException
	 */
	public static Subscription find(final Map<String, String> parameters)
			throws PayUException, InvalidParametersException,
			ConnectionException {

		String[] mandatoryParameters = {
				"subscriptionId" };

		PaymentPlanRequestUtil.validateParameters(parameters,
				mandatoryParameters);

		String resultXml = HttpClientHelper
				.sendRequest(PaymentPlanRequestUtil
						.buildSubscriptionRequest(parameters),
						Resources.RequestMethod.GET);
		Subscription subscription = Subscription.fromXml(resultXml);
		return subscription;
	}

	/**
	 * Search a list of subscriptions based on parameters in a {@link Map} object.
	 * 
	 * @param parameters {@link Map} with the information you want to search for
	 * @return list of {@link Subscription} with the found Subscriptions'
	 *         information
	 * @throws PayUException
	 * @throws InvalidParametersException
	 * @throws ConnectionException
	 */
	public static List<Subscription> findList(
			final Map<String, String> parameters) throws PayUException,
			InvalidParametersException, ConnectionException {

		// No parameter is mandatory here, so the map goes straight to the list builder.
		String resultXml = HttpClientHelper.sendRequest(
				PaymentPlanRequestUtil.buildSubscriptionListRequest(parameters),
				Resources.RequestMethod.GET);

		SubscriptionListResponse customerListResponse = SubscriptionListResponse
				.fromXml(resultXml);

		return customerListResponse.getSubscriptionList();
	}

}

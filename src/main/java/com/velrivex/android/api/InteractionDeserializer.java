/*
 * Turns one JSON messaging interaction into a MessagingItem by reading its "activity" string and
 * passing the same JSON back to the Gson context with the matching concrete class. The raw
 * deserialize entry point forwards to deserializeInteraction, which never throws: a parsing
 * failure is reported to ErrorReporter and gives a null result, as does a missing or unrecognized
 * activity.
 */
package com.velrivex.android.api;

import com.velrivex.android.ui.messaging.MessagingItem;
import com.velrivex.android.ui.messaging.models.Button1Interaction;
import com.velrivex.android.ui.messaging.models.CreateGroupInteraction;
import com.velrivex.android.ui.messaging.models.GroupAddMemberInteraction;
import com.velrivex.android.ui.messaging.models.GroupLeaveInteraction;
import com.velrivex.android.ui.messaging.models.GroupRenameInteraction;
import com.velrivex.android.ui.messaging.models.ImageInteraction;
import com.velrivex.android.ui.messaging.models.MessageInteraction;
import com.velrivex.android.ui.messaging.models.PaymentInteraction;
import com.velrivex.android.ui.messaging.models.RequestInteraction;
import com.velrivex.android.ui.messaging.models.SpendInteraction;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class InteractionDeserializer implements JsonDeserializer {
	@Override
	public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
		return deserializeInteraction(json, typeOfT, context);
	}

	public MessagingItem deserializeInteraction(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws
			JsonParseException {
		MessagingItem res = null;
		try {
			// Without an "activity" key the value stays "unknown", which matches no case, so the
			// result is null.
			String type = "unknown";

			// getAsJsonObject throws if the element is not a JSON object; the catch below turns
			// that into a reported error and a null return.
			if (json.getAsJsonObject().has("activity")) {
				type = json.getAsJsonObject().get("activity").getAsString();
			}

			switch (type) {
			case "media":
				res = context.deserialize(json, ImageInteraction.class);
				break;
			case "comment":
				res = context.deserialize(json, MessageInteraction.class);
				break;
			// Both "spend" and "receive" map to SpendInteraction, just as both request activities
			// map to RequestInteraction.
			case "spend":
				res = context.deserialize(json, SpendInteraction.class);
				break;
			case "receive":
				res = context.deserialize(json, SpendInteraction.class);
				break;
			case "payment":
				res = context.deserialize(json, PaymentInteraction.class);
				break;
			case "request_payment":
				res = context.deserialize(json, RequestInteraction.class);
				break;
			case "request_payment_receive":
				res = context.deserialize(json, RequestInteraction.class);
				break;
			case "rename":
				res = context.deserialize(json, GroupRenameInteraction.class);
				break;
			case "member_leave":
				res = context.deserialize(json, GroupLeaveInteraction.class);
				break;
			case "member_add":
				res = context.deserialize(json, GroupAddMemberInteraction.class);
				break;
			case "create_group":
				res = context.deserialize(json, CreateGroupInteraction.class);
				break;
			case "button1":
				res = context.deserialize(json, Button1Interaction.class);
				break;
			}
		} catch (Exception e) {
			// Every exception, including one from a nested deserialize call, is swallowed here
			// after reporting, so callers must handle null.
			ErrorReporter.report(e);
		}

		return res;
	}
}

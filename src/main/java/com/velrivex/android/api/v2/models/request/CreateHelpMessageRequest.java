/*
 * Holds the subject, tag, question, email and name of a help message. All five fields are final
 * and are stored without checks.
 */
package com.velrivex.android.api.v2.models.request;

public class CreateHelpMessageRequest {

	public final String subject;

	public final String tag;

	public final String question;

	public final String email;

	public final String name;

	public CreateHelpMessageRequest(String subject, String tag, String question, String email, String name) {
		this.subject = subject;
		this.tag = tag;
		this.question = question;
		this.email = email;
		this.name = name;
	}
}

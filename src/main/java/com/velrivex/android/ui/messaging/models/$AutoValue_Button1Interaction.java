package com.velrivex.android.ui.messaging.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.io.IOException;
import java.util.Date;

abstract class $AutoValue_Button1Interaction extends Button1Interaction {

  private final Profile sender;

  private final String id;

  private final Date createDate;

  private final String senderPublicId;

  private final String message;

  private final String buttonText;

  private final String buttonUrl;

  private final Date completedAt;

  $AutoValue_Button1Interaction(
      Profile sender,
      String id,
      Date createDate,
      String senderPublicId,
      String message,
      String buttonText,
      String buttonUrl,
      Date completedAt) {
    this.sender = sender;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    if (senderPublicId == null) {
      throw new NullPointerException("Null senderPublicId");
    }
    this.senderPublicId = senderPublicId;
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
    if (buttonText == null) {
      throw new NullPointerException("Null buttonText");
    }
    this.buttonText = buttonText;
    if (buttonUrl == null) {
      throw new NullPointerException("Null buttonUrl");
    }
    this.buttonUrl = buttonUrl;
    this.completedAt = completedAt;
  }

  @Override
  public Profile sender() {
    return sender;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public Date createDate() {
    return createDate;
  }

  @Override
  public String senderPublicId() {
    return senderPublicId;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public String buttonText() {
    return buttonText;
  }

  @Override
  public String buttonUrl() {
    return buttonUrl;
  }

  @Override
  public Date completedAt() {
    return completedAt;
  }

  @Override
  public String toString() {
    return "Button1Interaction{"
        + "sender=" + sender + ", "
        + "id=" + id + ", "
        + "createDate=" + createDate + ", "
        + "senderPublicId=" + senderPublicId + ", "
        + "message=" + message + ", "
        + "buttonText=" + buttonText + ", "
        + "buttonUrl=" + buttonUrl + ", "
        + "completedAt=" + completedAt
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Button1Interaction) {
      Button1Interaction that = (Button1Interaction) o;
      return ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
           && (this.id.equals(that.id()))
           && (this.createDate.equals(that.createDate()))
           && (this.senderPublicId.equals(that.senderPublicId()))
           && (this.message.equals(that.message()))
           && (this.buttonText.equals(that.buttonText()))
           && (this.buttonUrl.equals(that.buttonUrl()))
           && ((this.completedAt == null) ? (that.completedAt() == null) : this.completedAt.equals(that.completedAt()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (sender == null) ? 0 : sender.hashCode();
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= createDate.hashCode();
    h *= 1000003;
    h ^= senderPublicId.hashCode();
    h *= 1000003;
    h ^= message.hashCode();
    h *= 1000003;
    h ^= buttonText.hashCode();
    h *= 1000003;
    h ^= buttonUrl.hashCode();
    h *= 1000003;
    h ^= (completedAt == null) ? 0 : completedAt.hashCode();
    return h;
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Button1Interaction> {

    private final TypeAdapter<Profile> senderAdapter;
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Date> createDateAdapter;
    private final TypeAdapter<String> senderPublicIdAdapter;
    private final TypeAdapter<String> messageAdapter;
    private final TypeAdapter<String> buttonTextAdapter;
    private final TypeAdapter<String> buttonUrlAdapter;
    private final TypeAdapter<Date> completedAtAdapter;

    private Profile defaultSender = null;
    private String defaultId = null;
    private Date defaultCreateDate = null;
    private String defaultSenderPublicId = null;
    private String defaultMessage = null;
    private String defaultButtonText = null;
    private String defaultButtonUrl = null;
    private Date defaultCompletedAt = null;

    public GsonTypeAdapter(Gson gson) {
      this.senderAdapter = gson.getAdapter(Profile.class);
      this.idAdapter = gson.getAdapter(String.class);
      this.createDateAdapter = gson.getAdapter(Date.class);
      this.senderPublicIdAdapter = gson.getAdapter(String.class);
      this.messageAdapter = gson.getAdapter(String.class);
      this.buttonTextAdapter = gson.getAdapter(String.class);
      this.buttonUrlAdapter = gson.getAdapter(String.class);
      this.completedAtAdapter = gson.getAdapter(Date.class);
    }

    public GsonTypeAdapter setDefaultSender(Profile defaultSender) {
      this.defaultSender = defaultSender;
      return this;
    }

    public GsonTypeAdapter setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public GsonTypeAdapter setDefaultCreateDate(Date defaultCreateDate) {
      this.defaultCreateDate = defaultCreateDate;
      return this;
    }

    public GsonTypeAdapter setDefaultSenderPublicId(String defaultSenderPublicId) {
      this.defaultSenderPublicId = defaultSenderPublicId;
      return this;
    }

    public GsonTypeAdapter setDefaultMessage(String defaultMessage) {
      this.defaultMessage = defaultMessage;
      return this;
    }

    public GsonTypeAdapter setDefaultButtonText(String defaultButtonText) {
      this.defaultButtonText = defaultButtonText;
      return this;
    }

    public GsonTypeAdapter setDefaultButtonUrl(String defaultButtonUrl) {
      this.defaultButtonUrl = defaultButtonUrl;
      return this;
    }

    public GsonTypeAdapter setDefaultCompletedAt(Date defaultCompletedAt) {
      this.defaultCompletedAt = defaultCompletedAt;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, Button1Interaction object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("sender");
      senderAdapter.write(jsonWriter, object.sender());
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("createDate");
      createDateAdapter.write(jsonWriter, object.createDate());
      jsonWriter.name("senderPublicId");
      senderPublicIdAdapter.write(jsonWriter, object.senderPublicId());
      jsonWriter.name("message");
      messageAdapter.write(jsonWriter, object.message());
      jsonWriter.name("buttonText");
      buttonTextAdapter.write(jsonWriter, object.buttonText());
      jsonWriter.name("buttonUrl");
      buttonUrlAdapter.write(jsonWriter, object.buttonUrl());
      jsonWriter.name("completedAt");
      completedAtAdapter.write(jsonWriter, object.completedAt());
      jsonWriter.endObject();
    }

    @Override
    public Button1Interaction read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Profile sender = this.defaultSender;
      String id = this.defaultId;
      Date createDate = this.defaultCreateDate;
      String senderPublicId = this.defaultSenderPublicId;
      String message = this.defaultMessage;
      String buttonText = this.defaultButtonText;
      String buttonUrl = this.defaultButtonUrl;
      Date completedAt = this.defaultCompletedAt;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "sender": {
            sender = senderAdapter.read(jsonReader);
            continue;
          }
          case "id": {
            id = idAdapter.read(jsonReader);
            continue;
          }
          case "createDate": {
            createDate = createDateAdapter.read(jsonReader);
            continue;
          }
          case "senderPublicId": {
            senderPublicId = senderPublicIdAdapter.read(jsonReader);
            continue;
          }
          case "message": {
            message = messageAdapter.read(jsonReader);
            continue;
          }
          case "buttonText": {
            buttonText = buttonTextAdapter.read(jsonReader);
            continue;
          }
          case "buttonUrl": {
            buttonUrl = buttonUrlAdapter.read(jsonReader);
            continue;
          }
          case "completedAt": {
            completedAt = completedAtAdapter.read(jsonReader);
            continue;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_Button1Interaction(sender, id, createDate, senderPublicId, message, buttonText, buttonUrl, completedAt);
    }
  }

}

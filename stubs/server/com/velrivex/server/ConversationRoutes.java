package com.velrivex.server;

import static com.velrivex.server.Call.bool;
import static com.velrivex.server.Call.string;
import static com.velrivex.server.FakeVelrivexServer.Auth.NONE;
import static com.velrivex.server.FakeVelrivexServer.Auth.SESSION;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivex.server.Model.Conversation;
import com.velrivex.server.Model.Customer;
import com.velrivex.server.Model.Interaction;
import com.velrivex.server.Model.Upload;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Conversations (one-to-one and groups), their messages and pictures, members, names and mute
 * state; uploads; contacts and profile look-ups; short codes.
 */
final class ConversationRoutes {

  static final int INTERACTIONS_PAGE = 25;
  static final int CONVERSATIONS_PAGE = 20;
  static final int MAX_UPLOAD_BYTES = 10 * 1024 * 1024;

  private final FakeVelrivexServer server;
  private final Bank bank;
  private final Views views;

  ConversationRoutes(FakeVelrivexServer server) {
    this.server = server;
    this.bank = server.bank;
    this.views = server.views;
  }

  void register() {
    String conversations = "/api/v4/customers/{customerId}/conversations";
    server.route("GET", conversations, SESSION, this::list);
    server.route("POST", conversations, SESSION, this::create);
    server.route("GET", conversations + "/{conversationId}", SESSION, this::get);
    server.route("PUT", conversations + "/{conversationId}", SESSION, this::rename);
    server.route("POST", conversations + "/{conversationId}/comments", SESSION, this::comment);
    server.route("POST", conversations + "/{conversationId}/members", SESSION, this::addMembers);
    server.route("PUT", conversations + "/{conversationId}/members", SESSION, this::updateMembership);
    server.route("GET", "/api/v4/uploads", SESSION, this::uploadDestination);
    server.route("POST", "/uploads/{file}", NONE, this::receiveUpload);
    server.route("PUT", "/uploads/{file}", NONE, this::receiveUpload);
    server.route("GET", "/uploads/{file}", NONE, this::serveUpload);
    server.route("PUT", "/api/v4/media/{mediaId}/flag", SESSION, this::flag);
    server.route("POST", "/api/v4/customers/{customerId}/contacts", SESSION, this::uploadContacts);
    server.route("GET", "/api/v4/customers/{customerId}/contacts/suggested", SESSION, this::suggested);
    server.route("GET", "/api/v4/customers/{customerId}/contacts", SESSION, this::friends);
    server.route("POST", "/api/v4/profiles", SESSION, this::profiles);
    server.route("GET", "/api/v4/shortcodes/{shortCode}", SESSION, this::shortCode);
  }

  // ---------------------------------------------------------------- conversations

  Object list(Call call) {
    Customer c = call.customer;
    Long before = MoneyRoutes.parseDate(call.query.get("before"));
    List<Conversation> mine = new ArrayList<>();
    for (Conversation conv : bank.conversations.values()) {
      if (conv.isActiveMember(c.id) && (before == null || conv.lastUpdated / 1000 * 1000 < before)) {
        mine.add(conv);
      }
    }
    Collections.sort(mine, new Comparator<Conversation>() {
      @Override public int compare(Conversation a, Conversation b) {
        return Long.compare(b.lastUpdated, a.lastUpdated);
      }
    });
    JsonArray out = new JsonArray();
    for (Conversation conv : mine.subList(0, Math.min(CONVERSATIONS_PAGE, mine.size()))) {
      out.add(views.conversation(conv, c, null));
    }
    return MoneyRoutes.single("conversations", out);
  }

  /** A member as the app names them ({type: email|phone|publicId, value}) to a party. */
  String member(Customer c, JsonObject m) {
    String type = string(m, "type");
    String value = string(m, "value");
    if ("publicId".equals(type)) {
      Customer other = value == null ? null : bank.byPublicId(value);
      if (other == null) {
        throw ApiException.notFound("member");
      }
      return other.id;
    }
    if (!"email".equals(type) && !"phone".equals(type)) {
      throw ApiException.validation("members", "invalid", "Choose who to talk to.");
    }
    return bank.party(c, value);
  }

  List<String> members(Call call) {
    Set<String> parties = new LinkedHashSet<>();
    JsonElement members = call.json().get("members");
    if (members != null && members.isJsonArray()) {
      for (JsonElement m : members.getAsJsonArray()) {
        String party = member(call.customer, m.getAsJsonObject());
        if (!party.equals(call.customer.id)) {
          parties.add(party);
        }
      }
    }
    if (parties.isEmpty()) {
      throw ApiException.validation("members", "required", "Choose who to talk to.");
    }
    return new ArrayList<>(parties);
  }

  /** Opens the one-to-one conversation with a single member, or starts a group with several. */
  Object create(Call call) {
    Customer c = call.customer;
    List<String> members = members(call);
    Conversation conv;
    if (members.size() == 1) {
      conv = bank.direct(c.id, members.get(0));
    } else {
      if (members.size() + 1 > Bank.MAX_GROUP_MEMBERS) {
        throw ApiException.validation("members", "tooMany", "A group can have up to " + Bank.MAX_GROUP_MEMBERS + " members.");
      }
      List<String> all = new ArrayList<>();
      all.add(c.id);
      all.addAll(members);
      conv = bank.newConversation(true, all);
      bank.addInteraction(conv, "create_group", c.id, null);
    }
    return MoneyRoutes.single("conversation", views.conversation(conv, c, lastPage(conv)));
  }

  static List<Interaction> lastPage(Conversation conv) {
    int size = conv.interactions.size();
    return conv.interactions.subList(Math.max(0, size - INTERACTIONS_PAGE), size);
  }

  /** A page of interactions (before or after an interaction id, else the newest); marks them read when asked. */
  Object get(Call call) {
    Customer c = call.customer;
    Conversation conv = bank.conversation(c, call.param("conversationId"));
    if (!conv.isActiveMember(c.id)) {
      throw Bank.unknownConversation();
    }
    List<Interaction> all = conv.interactions;
    String before = call.query.get("before");
    String after = call.query.get("after");
    List<Interaction> page;
    if (before != null && !before.isEmpty()) {
      int end = indexOf(all, before);
      page = all.subList(Math.max(0, end - INTERACTIONS_PAGE), end);
    } else if (after != null && !after.isEmpty()) {
      int start = indexOf(all, after) + 1;
      page = all.subList(start, Math.min(all.size(), start + INTERACTIONS_PAGE));
    } else {
      page = lastPage(conv);
    }
    if ("true".equals(call.query.get("updateReadBy")) && !all.isEmpty()) {
      conv.lastRead.put(c.id, all.get(all.size() - 1).id);
    }
    return MoneyRoutes.single("conversation", views.conversation(conv, c, page));
  }

  static int indexOf(List<Interaction> all, String id) {
    for (int i = 0; i < all.size(); i++) {
      if (all.get(i).id.equals(id)) {
        return i;
      }
    }
    throw ApiException.validation("before", "invalid", "Unknown message.");
  }

  Conversation activeConversation(Call call) {
    Conversation conv = bank.conversation(call.customer, call.param("conversationId"));
    if (!conv.isActiveMember(call.customer.id)) {
      throw ApiException.forbidden("You have left this conversation.");
    }
    return conv;
  }

  Conversation activeGroup(Call call) {
    Conversation conv = activeConversation(call);
    if (!conv.group) {
      throw ApiException.validation("conversation", "notAGroup", "Only groups can do this.");
    }
    return conv;
  }

  Object rename(Call call) {
    Conversation conv = activeGroup(call);
    String name = string(call.json(), "name");
    if (Bank.isBlank(name) || name.trim().length() > 50) {
      throw ApiException.validation("name", "invalid", "Give the group a name of up to 50 characters.");
    }
    conv.name = name.trim();
    bank.addInteraction(conv, "rename", call.customer.id, null).name = conv.name;
    return MoneyRoutes.single("conversation", views.conversation(conv, call.customer, lastPage(conv)));
  }

  /** A text message (or a GIF's address), or a picture uploaded before. */
  Object comment(Call call) {
    Conversation conv = activeConversation(call);
    Customer c = call.customer;
    String message = string(call.json(), "message");
    JsonElement media = call.json().get("media");
    Interaction i;
    if (media != null && media.isJsonArray() && media.getAsJsonArray().size() > 0) {
      String url = media.getAsJsonArray().get(0).getAsString();
      Upload u = bank.uploadByUrl(url);
      if (u != null && (u.bytes == null || u.flagged)) {
        throw ApiException.validation("media", "invalid", "Upload the picture first.");
      }
      if (u == null && !url.startsWith("https://")) {
        throw ApiException.validation("media", "invalid", "This picture can't be shown.");
      }
      i = bank.addInteraction(conv, "media", c.id, string(call.json(), "id"));
      i.mediaUrl = url;
    } else {
      if (Bank.isBlank(message)) {
        throw ApiException.validation("message", "required", "Write a message.");
      }
      i = bank.addInteraction(conv, "comment", c.id, string(call.json(), "id"));
      i.message = message;
    }
    return MoneyRoutes.single("comment", views.interaction(i, c));
  }

  Object addMembers(Call call) {
    Conversation conv = activeGroup(call);
    Customer c = call.customer;
    List<String> added = new ArrayList<>();
    for (String party : members(call)) {
      if (!conv.isActiveMember(party)) {
        added.add(party);
      }
    }
    int active = 0;
    for (String m : conv.members) {
      active += conv.left.contains(m) ? 0 : 1;
    }
    if (active + added.size() > Bank.MAX_GROUP_MEMBERS) {
      throw ApiException.validation("members", "tooMany", "A group can have up to " + Bank.MAX_GROUP_MEMBERS + " members.");
    }
    if (!added.isEmpty()) {
      for (String party : added) {
        conv.left.remove(party);
        if (!conv.members.contains(party)) {
          conv.members.add(party);
        }
      }
      bank.addInteraction(conv, "member_add", c.id, null).addedMembers.addAll(added);
    }
    return MoneyRoutes.single("conversation", views.conversation(conv, c, lastPage(conv)));
  }

  /** {"hasLeft":true} leaves a group; {"isMuted":..} mutes or unmutes the conversation. */
  Object updateMembership(Call call) {
    Customer c = call.customer;
    if (Boolean.TRUE.equals(bool(call.json(), "hasLeft"))) {
      Conversation conv = activeGroup(call);
      bank.addInteraction(conv, "member_leave", c.id, null);
      conv.left.add(c.id);
      return new JsonObject();
    }
    Boolean muted = bool(call.json(), "isMuted");
    if (muted == null) {
      throw ApiException.validation("isMuted", "required", "Nothing to change.");
    }
    Conversation conv = activeConversation(call);
    if (muted) {
      conv.muted.add(c.id);
    } else {
      conv.muted.remove(c.id);
    }
    return MoneyRoutes.single("conversation", views.conversation(conv, c, lastPage(conv)));
  }

  // ---------------------------------------------------------------- uploads

  /** Hands out a one-time address the picture is then sent to (its bytes as the request body). */
  Object uploadDestination(Call call) {
    String type = call.query.get("fileType");
    if (!Arrays.asList("jpg", "jpeg", "png", "gif").contains(type)) {
      throw ApiException.validation("fileType", "invalid", "This kind of file can't be uploaded.");
    }
    Upload u = new Upload();
    u.id = UUID.randomUUID().toString();
    u.ownerId = call.customer.id;
    u.url = bank.baseUrl + "/uploads/" + u.id + "." + type;
    bank.uploads.put(u.id, u);
    JsonObject out = new JsonObject();
    out.addProperty("url", u.url);
    return out;
  }

  Upload upload(Call call) {
    String file = call.param("file");
    int dot = file.lastIndexOf('.');
    Upload u = bank.uploads.get(dot < 0 ? file : file.substring(0, dot));
    if (u == null) {
      throw ApiException.notFound("upload");
    }
    return u;
  }

  Object receiveUpload(Call call) {
    Upload u = upload(call);
    if (u.bytes != null) {
      throw ApiException.forbidden("This upload address was used already.");
    }
    if (call.body.length == 0 || call.body.length > MAX_UPLOAD_BYTES) {
      throw ApiException.validation("file", "invalid", "The picture is empty or too large.");
    }
    u.bytes = call.body;
    return new FakeVelrivexServer.Raw(200, null, new byte[0]);
  }

  Object serveUpload(Call call) {
    Upload u = upload(call);
    if (u.bytes == null || u.flagged) {
      throw ApiException.notFound("upload");
    }
    String type = u.url.endsWith(".png") ? "image/png" : u.url.endsWith(".gif") ? "image/gif" : "image/jpeg";
    return new FakeVelrivexServer.Raw(200, type, u.bytes);
  }

  /** Reports a picture (or profile picture): it is no longer shown. */
  Object flag(Call call) {
    Upload u = bank.uploads.get(call.param("mediaId"));
    if (u == null) {
      throw ApiException.notFound("media");
    }
    u.flagged = true;
    for (Customer c : bank.customers.values()) {
      if (u.id.equals(c.avatarId)) {
        c.avatarId = null;
        c.avatarUrl = null;
      }
    }
    return null;
  }

  // ---------------------------------------------------------------- contacts, profiles, short codes

  /** Keeps the device contacts (id, e-mail addresses, phone numbers) and answers who of them has an account. */
  Object uploadContacts(Call call) {
    Customer c = call.customer;
    JsonElement contacts = call.json().get("contacts");
    List<String> ids = new ArrayList<>();
    if (contacts != null && contacts.isJsonArray()) {
      for (JsonElement e : contacts.getAsJsonArray()) {
        JsonObject contact = e.getAsJsonObject();
        String id = string(contact, "id");
        if (id == null) {
          continue;
        }
        List<String> values = new ArrayList<>();
        for (String field : new String[] {"emails", "phones"}) {
          JsonElement list = contact.get(field);
          if (list != null && list.isJsonArray()) {
            for (JsonElement v : list.getAsJsonArray()) {
              // phone numbers come formatted ("+1 646-555-0101"): kept as E.164, as accounts hold them
              values.add("phones".equals(field) ? v.getAsString().replaceAll("[\\s()\\-.]", "") : v.getAsString().trim());
            }
          }
        }
        c.contacts.put(id, values);
        ids.add(id);
      }
    }
    JsonArray out = new JsonArray();
    for (Customer friend : friendsOf(c)) {
      if (ids.contains(Views.contactIdOf(c, friend))) {
        out.add(views.profile(friend.id, c));
      }
    }
    return MoneyRoutes.single("contacts", out);
  }

  /** Customers among the contacts the customer uploaded (reached by a confirmed address), by public id. */
  List<Customer> friendsOf(Customer c) {
    List<Customer> friends = new ArrayList<>();
    for (Customer other : bank.customers.values()) {
      if (other != c && Views.contactIdOf(c, other) != null) {
        friends.add(other);
      }
    }
    Collections.sort(friends, new Comparator<Customer>() {
      @Override public int compare(Customer a, Customer b) {
        return a.publicId.compareTo(b.publicId);
      }
    });
    return friends;
  }

  /** Friends from the uploaded contacts, {size} at a time after {afterId}; or (type facebook) from Facebook. */
  Object friends(Call call) {
    Customer c = call.customer;
    JsonArray out = new JsonArray();
    if (!"facebook".equals(call.query.get("type"))) {
      int size = call.query.containsKey("size") ? Integer.parseInt(call.query.get("size")) : 100;
      String afterId = call.query.get("afterId");
      for (Customer friend : friendsOf(c)) {
        if (afterId != null && !afterId.isEmpty() && friend.publicId.compareTo(afterId) <= 0) {
          continue;
        }
        if (out.size() == size) {
          break;
        }
        out.add(views.profile(friend.id, c));
      }
    } else {
      for (Customer friend : FacebookRoutes.friendsOf(bank, c)) {
        out.add(views.profile(friend.id, c));
      }
    }
    return MoneyRoutes.single("contacts", out);
  }

  /** The people the customer talked to or paid most recently. */
  Object suggested(Call call) {
    Customer c = call.customer;
    List<Conversation> recent = new ArrayList<>();
    for (Conversation conv : bank.conversations.values()) {
      if (conv.members.contains(c.id) && !conv.interactions.isEmpty()) {
        recent.add(conv);
      }
    }
    Collections.sort(recent, new Comparator<Conversation>() {
      @Override public int compare(Conversation a, Conversation b) {
        return Long.compare(b.lastUpdated, a.lastUpdated);
      }
    });
    Set<String> people = new LinkedHashSet<>();
    for (Conversation conv : recent) {
      for (String m : conv.members) {
        if (!m.equals(c.id) && !Bank.isExternal(m) && people.size() < 10) {
          people.add(m);
        }
      }
    }
    JsonArray out = new JsonArray();
    for (String p : people) {
      out.add(views.profile(p, c));
    }
    return MoneyRoutes.single("contacts", out);
  }

  Object profiles(Call call) {
    JsonArray out = new JsonArray();
    JsonElement ids = call.json().get("profileIds");
    if (ids != null && ids.isJsonArray()) {
      for (JsonElement id : ids.getAsJsonArray()) {
        Customer c = bank.byPublicId(id.getAsString());
        if (c != null) {
          out.add(views.profile(c.id, call.customer));
        }
      }
    }
    return MoneyRoutes.single("profiles", out);
  }

  Object shortCode(Call call) {
    String code = call.param("shortCode");
    Customer owner = bank.byShortCode(code);
    if (owner == null) {
      throw ApiException.notFound("shortcode");
    }
    JsonObject activity = new JsonObject();
    activity.addProperty("shortcode", owner.shortCode);
    activity.add("otherCustomer", views.profile(owner.id, call.customer));
    return MoneyRoutes.single("activity", activity);
  }
}

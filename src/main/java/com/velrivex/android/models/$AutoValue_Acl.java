/*
 * Maps an Acl value, made of twenty-one AclReason entries each named after one account action, to
 * and from a JSON object. The abstract class only forwards its constructor arguments, in order, to
 * its superclass; the nested GsonTypeAdapter does the work. write emits every entry under a fixed
 * key. read fills twenty-one locals from per-entry defaults, overwrites them from matching keys
 * and builds an AutoValue_Acl. The default fields are state shared across calls: setters change
 * them on the adapter instance, and each later read starts from those values.
 */
package com.velrivex.android.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Acl extends $$AutoValue_Acl {

  /**
   * The order of the arguments must match what the superclass constructor takes. All twenty-one
   * share the type AclReason, so swapping two would still compile but attach a reason to the wrong
   * action.
   */
  $AutoValue_Acl(
      final AclReason balancelessSpend,
      final AclReason createChat,
      final AclReason deposit,
      final AclReason linkFiatAccount,
      final AclReason linkDebitCard,
      final AclReason linkBankAccount,
      final AclReason linkSepaInternal,
      final AclReason linkUKBank,
      final AclReason unlinkFiatAccount,
      final AclReason request,
      final AclReason requestFromPhone,
      final AclReason spend,
      final AclReason viewAccount,
      final AclReason withdraw,
      final AclReason convertCurrency,
      final AclReason mediaUpload,
      final AclReason redeemPromo,
      final AclReason updatePii,
      final AclReason inviteFriends,
      final AclReason linkFacebook,
      final AclReason changePrimaryEmail) {
    super(
        balancelessSpend,
        createChat,
        deposit,
        linkFiatAccount,
        linkDebitCard,
        linkBankAccount,
        linkSepaInternal,
        linkUKBank,
        unlinkFiatAccount,
        request,
        requestFromPhone,
        spend,
        viewAccount,
        withdraw,
        convertCurrency,
        mediaUpload,
        redeemPromo,
        updatePii,
        inviteFriends,
        linkFacebook,
        changePrimaryEmail);
  }

  /**
   * Pairs each of the twenty-one entries with its own AclReason adapter field and its own default
   * field; write uses only the adapters, and read uses both.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<Acl> {
    /**
     * Every adapter field is filled by the same lookup, gson.getAdapter(AclReason.class), in the
     * constructor, so the fields differ only in which entry they serve.
     */
    private final TypeAdapter<AclReason> balancelessSpendAdapter;
    private final TypeAdapter<AclReason> createChatAdapter;
    private final TypeAdapter<AclReason> depositAdapter;
    private final TypeAdapter<AclReason> linkFiatAccountAdapter;
    private final TypeAdapter<AclReason> linkDebitCardAdapter;
    private final TypeAdapter<AclReason> linkBankAccountAdapter;
    private final TypeAdapter<AclReason> linkSepaInternalAdapter;
    private final TypeAdapter<AclReason> linkUKBankAdapter;
    private final TypeAdapter<AclReason> unlinkFiatAccountAdapter;
    private final TypeAdapter<AclReason> requestAdapter;
    private final TypeAdapter<AclReason> requestFromPhoneAdapter;
    private final TypeAdapter<AclReason> spendAdapter;
    private final TypeAdapter<AclReason> viewAccountAdapter;
    private final TypeAdapter<AclReason> withdrawAdapter;
    private final TypeAdapter<AclReason> convertCurrencyAdapter;
    private final TypeAdapter<AclReason> mediaUploadAdapter;
    private final TypeAdapter<AclReason> redeemPromoAdapter;
    private final TypeAdapter<AclReason> updatePiiAdapter;
    private final TypeAdapter<AclReason> inviteFriendsAdapter;
    private final TypeAdapter<AclReason> linkFacebookAdapter;
    private final TypeAdapter<AclReason> changePrimaryEmailAdapter;
    /**
     * These are the starting values for read. An entry whose key is absent, or present with JSON
     * null, keeps its default. All defaults start as null, so without a setter call a missing key
     * yields null for that entry.
     */
    private AclReason defaultBalancelessSpend = null;
    private AclReason defaultCreateChat = null;
    private AclReason defaultDeposit = null;
    private AclReason defaultLinkFiatAccount = null;
    private AclReason defaultLinkDebitCard = null;
    private AclReason defaultLinkBankAccount = null;
    private AclReason defaultLinkSepaInternal = null;
    private AclReason defaultLinkUKBank = null;
    private AclReason defaultUnlinkFiatAccount = null;
    private AclReason defaultRequest = null;
    private AclReason defaultRequestFromPhone = null;
    private AclReason defaultSpend = null;
    private AclReason defaultViewAccount = null;
    private AclReason defaultWithdraw = null;
    private AclReason defaultConvertCurrency = null;
    private AclReason defaultMediaUpload = null;
    private AclReason defaultRedeemPromo = null;
    private AclReason defaultUpdatePii = null;
    private AclReason defaultInviteFriends = null;
    private AclReason defaultLinkFacebook = null;
    private AclReason defaultChangePrimaryEmail = null;

    /**
     * The Gson instance passed in decides how a single AclReason is read and written, including
     * any adapter registered for that type.
     */
    public GsonTypeAdapter(Gson gson) {
      this.balancelessSpendAdapter = gson.getAdapter(AclReason.class);
      this.createChatAdapter = gson.getAdapter(AclReason.class);
      this.depositAdapter = gson.getAdapter(AclReason.class);
      this.linkFiatAccountAdapter = gson.getAdapter(AclReason.class);
      this.linkDebitCardAdapter = gson.getAdapter(AclReason.class);
      this.linkBankAccountAdapter = gson.getAdapter(AclReason.class);
      this.linkSepaInternalAdapter = gson.getAdapter(AclReason.class);
      this.linkUKBankAdapter = gson.getAdapter(AclReason.class);
      this.unlinkFiatAccountAdapter = gson.getAdapter(AclReason.class);
      this.requestAdapter = gson.getAdapter(AclReason.class);
      this.requestFromPhoneAdapter = gson.getAdapter(AclReason.class);
      this.spendAdapter = gson.getAdapter(AclReason.class);
      this.viewAccountAdapter = gson.getAdapter(AclReason.class);
      this.withdrawAdapter = gson.getAdapter(AclReason.class);
      this.convertCurrencyAdapter = gson.getAdapter(AclReason.class);
      this.mediaUploadAdapter = gson.getAdapter(AclReason.class);
      this.redeemPromoAdapter = gson.getAdapter(AclReason.class);
      this.updatePiiAdapter = gson.getAdapter(AclReason.class);
      this.inviteFriendsAdapter = gson.getAdapter(AclReason.class);
      this.linkFacebookAdapter = gson.getAdapter(AclReason.class);
      this.changePrimaryEmailAdapter = gson.getAdapter(AclReason.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final Acl object) throws IOException {
      // A null Acl becomes a bare JSON null rather than an empty object, and read turns that back
      // into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Keys go out in one fixed order, one per entry, so each written object names all twenty-one
      // keys. How a null entry value appears is left to the AclReason adapter and the writer's
      // settings.
      jsonWriter.beginObject();
      jsonWriter.name("balancelessSpend");
      balancelessSpendAdapter.write(jsonWriter, object.balancelessSpend());
      jsonWriter.name("createChat");
      createChatAdapter.write(jsonWriter, object.createChat());
      jsonWriter.name("deposit");
      depositAdapter.write(jsonWriter, object.deposit());
      jsonWriter.name("linkFiatAccount");
      linkFiatAccountAdapter.write(jsonWriter, object.linkFiatAccount());
      jsonWriter.name("linkDebitCard");
      linkDebitCardAdapter.write(jsonWriter, object.linkDebitCard());
      jsonWriter.name("linkBankAccount");
      linkBankAccountAdapter.write(jsonWriter, object.linkBankAccount());
      // The JSON key differs from the accessor name here: linkSepaInternal is stored under
      // linkSEPA. read maps the same key back, so a round trip keeps the value.
      jsonWriter.name("linkSEPA");
      linkSepaInternalAdapter.write(jsonWriter, object.linkSepaInternal());
      jsonWriter.name("linkUKBank");
      linkUKBankAdapter.write(jsonWriter, object.linkUKBank());
      jsonWriter.name("unlinkFiatAccount");
      unlinkFiatAccountAdapter.write(jsonWriter, object.unlinkFiatAccount());
      jsonWriter.name("request");
      requestAdapter.write(jsonWriter, object.request());
      jsonWriter.name("requestFromPhone");
      requestFromPhoneAdapter.write(jsonWriter, object.requestFromPhone());
      jsonWriter.name("spend");
      spendAdapter.write(jsonWriter, object.spend());
      jsonWriter.name("viewAccount");
      viewAccountAdapter.write(jsonWriter, object.viewAccount());
      jsonWriter.name("withdraw");
      withdrawAdapter.write(jsonWriter, object.withdraw());
      jsonWriter.name("convertCurrency");
      convertCurrencyAdapter.write(jsonWriter, object.convertCurrency());
      jsonWriter.name("mediaUpload");
      mediaUploadAdapter.write(jsonWriter, object.mediaUpload());
      jsonWriter.name("redeemPromo");
      redeemPromoAdapter.write(jsonWriter, object.redeemPromo());
      jsonWriter.name("updatePii");
      updatePiiAdapter.write(jsonWriter, object.updatePii());
      jsonWriter.name("inviteFriends");
      inviteFriendsAdapter.write(jsonWriter, object.inviteFriends());
      jsonWriter.name("linkFacebook");
      linkFacebookAdapter.write(jsonWriter, object.linkFacebook());
      jsonWriter.name("changePrimaryEmail");
      changePrimaryEmailAdapter.write(jsonWriter, object.changePrimaryEmail());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Acl read(final JsonReader jsonReader) throws IOException {
      // This check runs before beginObject, so a JSON null in place of the whole object returns
      // null instead of failing on a non-object token.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each local starts from the adapter's default as it stands when this call begins. For
      // example, after setDefaultSpend(r) an input of {} yields an Acl whose spend is r and whose
      // other entries are null.
      AclReason balancelessSpend = defaultBalancelessSpend;
      AclReason createChat = defaultCreateChat;
      AclReason deposit = defaultDeposit;
      AclReason linkFiatAccount = defaultLinkFiatAccount;
      AclReason linkDebitCard = defaultLinkDebitCard;
      AclReason linkBankAccount = defaultLinkBankAccount;
      AclReason linkSepaInternal = defaultLinkSepaInternal;
      AclReason linkUKBank = defaultLinkUKBank;
      AclReason unlinkFiatAccount = defaultUnlinkFiatAccount;
      AclReason request = defaultRequest;
      AclReason requestFromPhone = defaultRequestFromPhone;
      AclReason spend = defaultSpend;
      AclReason viewAccount = defaultViewAccount;
      AclReason withdraw = defaultWithdraw;
      AclReason convertCurrency = defaultConvertCurrency;
      AclReason mediaUpload = defaultMediaUpload;
      AclReason redeemPromo = defaultRedeemPromo;
      AclReason updatePii = defaultUpdatePii;
      AclReason inviteFriends = defaultInviteFriends;
      AclReason linkFacebook = defaultLinkFacebook;
      AclReason changePrimaryEmail = defaultChangePrimaryEmail;
      // The loop runs until only the closing brace remains; endObject below then consumes it.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key whose value is JSON null is consumed and ignored, which leaves the local at its
        // default. So {"spend": null} gives the same result as leaving spend out.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive. If a key appears twice, the later value wins,
        // since each case simply reassigns its local.
        switch (_name) {
          case "balancelessSpend":
            balancelessSpend = balancelessSpendAdapter.read(jsonReader);
            break;
          case "createChat":
            createChat = createChatAdapter.read(jsonReader);
            break;
          case "deposit":
            deposit = depositAdapter.read(jsonReader);
            break;
          case "linkFiatAccount":
            linkFiatAccount = linkFiatAccountAdapter.read(jsonReader);
            break;
          case "linkDebitCard":
            linkDebitCard = linkDebitCardAdapter.read(jsonReader);
            break;
          case "linkBankAccount":
            linkBankAccount = linkBankAccountAdapter.read(jsonReader);
            break;
          // The SEPA entry is read under the same linkSEPA key that write emits.
          case "linkSEPA":
            linkSepaInternal = linkSepaInternalAdapter.read(jsonReader);
            break;
          case "linkUKBank":
            linkUKBank = linkUKBankAdapter.read(jsonReader);
            break;
          case "unlinkFiatAccount":
            unlinkFiatAccount = unlinkFiatAccountAdapter.read(jsonReader);
            break;
          case "request":
            request = requestAdapter.read(jsonReader);
            break;
          case "requestFromPhone":
            requestFromPhone = requestFromPhoneAdapter.read(jsonReader);
            break;
          case "spend":
            spend = spendAdapter.read(jsonReader);
            break;
          case "viewAccount":
            viewAccount = viewAccountAdapter.read(jsonReader);
            break;
          case "withdraw":
            withdraw = withdrawAdapter.read(jsonReader);
            break;
          case "convertCurrency":
            convertCurrency = convertCurrencyAdapter.read(jsonReader);
            break;
          case "mediaUpload":
            mediaUpload = mediaUploadAdapter.read(jsonReader);
            break;
          case "redeemPromo":
            redeemPromo = redeemPromoAdapter.read(jsonReader);
            break;
          case "updatePii":
            updatePii = updatePiiAdapter.read(jsonReader);
            break;
          case "inviteFriends":
            inviteFriends = inviteFriendsAdapter.read(jsonReader);
            break;
          case "linkFacebook":
            linkFacebook = linkFacebookAdapter.read(jsonReader);
            break;
          case "changePrimaryEmail":
            changePrimaryEmail = changePrimaryEmailAdapter.read(jsonReader);
            break;
          // For an unknown key the whole value is skipped, nested objects included, so extra
          // fields do not stop parsing.
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // Builds the result from the locals in the same positional order as the constructor
      // parameters; any entry neither present in the input nor given a default is passed as null.
      return new AutoValue_Acl(
              balancelessSpend,
              createChat,
              deposit,
              linkFiatAccount,
              linkDebitCard,
              linkBankAccount,
              linkSepaInternal,
              linkUKBank,
              unlinkFiatAccount,
              request,
              requestFromPhone,
              spend,
              viewAccount,
              withdraw,
              convertCurrency,
              mediaUpload,
              redeemPromo,
              updatePii,
              inviteFriends,
              linkFacebook,
              changePrimaryEmail);
    }

    /**
     * Each setter replaces one default and returns this, so calls can be chained, e.g. new
     * GsonTypeAdapter(gson).setDefaultSpend(a).setDefaultWithdraw(b). The change affects only
     * reads that start afterwards.
     */
    public GsonTypeAdapter setDefaultBalancelessSpend(AclReason object) {
      this.defaultBalancelessSpend = object;
      return this;
    }

    public GsonTypeAdapter setDefaultCreateChat(AclReason object) {
      this.defaultCreateChat = object;
      return this;
    }

    public GsonTypeAdapter setDefaultDeposit(AclReason object) {
      this.defaultDeposit = object;
      return this;
    }

    public GsonTypeAdapter setDefaultLinkFiatAccount(AclReason object) {
      this.defaultLinkFiatAccount = object;
      return this;
    }

    public GsonTypeAdapter setDefaultLinkDebitCard(AclReason object) {
      this.defaultLinkDebitCard = object;
      return this;
    }

    public GsonTypeAdapter setDefaultLinkBankAccount(AclReason object) {
      this.defaultLinkBankAccount = object;
      return this;
    }

    public GsonTypeAdapter setDefaultLinkSepaInternal(AclReason object) {
      this.defaultLinkSepaInternal = object;
      return this;
    }

    public GsonTypeAdapter setDefaultLinkUKBank(AclReason object) {
      this.defaultLinkUKBank = object;
      return this;
    }

    public GsonTypeAdapter setDefaultUnlinkFiatAccount(AclReason object) {
      this.defaultUnlinkFiatAccount = object;
      return this;
    }

    public GsonTypeAdapter setDefaultRequest(AclReason object) {
      this.defaultRequest = object;
      return this;
    }

    public GsonTypeAdapter setDefaultRequestFromPhone(AclReason object) {
      this.defaultRequestFromPhone = object;
      return this;
    }

    public GsonTypeAdapter setDefaultSpend(AclReason object) {
      this.defaultSpend = object;
      return this;
    }

    public GsonTypeAdapter setDefaultViewAccount(AclReason object) {
      this.defaultViewAccount = object;
      return this;
    }

    public GsonTypeAdapter setDefaultWithdraw(AclReason object) {
      this.defaultWithdraw = object;
      return this;
    }

    public GsonTypeAdapter setDefaultConvertCurrency(AclReason object) {
      this.defaultConvertCurrency = object;
      return this;
    }

    public GsonTypeAdapter setDefaultMediaUpload(AclReason object) {
      this.defaultMediaUpload = object;
      return this;
    }

    public GsonTypeAdapter setDefaultRedeemPromo(AclReason object) {
      this.defaultRedeemPromo = object;
      return this;
    }

    public GsonTypeAdapter setDefaultUpdatePii(AclReason object) {
      this.defaultUpdatePii = object;
      return this;
    }

    public GsonTypeAdapter setDefaultInviteFriends(AclReason object) {
      this.defaultInviteFriends = object;
      return this;
    }

    public GsonTypeAdapter setDefaultLinkFacebook(AclReason object) {
      this.defaultLinkFacebook = object;
      return this;
    }

    /**
     * Passing null here restores the initial behaviour, in which a missing changePrimaryEmail key
     * yields null.
     */
    public GsonTypeAdapter setDefaultChangePrimaryEmail(AclReason object) {
      this.defaultChangePrimaryEmail = object;
      return this;
    }
  }
}

package com.velrivex.server;

import static com.velrivex.server.FakeVelrivexServer.Auth.NONE;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Giphy, the outside service the app's GIFs come from (the app's setting {@code velrivex.giphy.url}
 * points at this server): a catalogue of GIFs that a test's own call adds, {@code /v1/gifs/trending},
 * {@code /v1/gifs/search} and {@code /v1/gifs/{id}} in Giphy's JSON (not in the app server's envelope),
 * and the pictures. A GIF posted in a conversation or with a payment is the GIF's Giphy page URL, which
 * {@link #media} shows as the GIF's pictures.
 */
final class GiphyRoutes {

  /** Where Giphy's pages of GIFs are: the URL the app posts for a GIF. */
  static final String PAGE_HOST = "https://giphy.com";
  static final int DEFAULT_LIMIT = 25;
  /** Giphy's renditions of a GIF; here each is the picture as it was added, or its first frame ("still"). */
  static final String[] RENDITIONS = {"fixed_height", "fixed_height_still", "fixed_height_downsampled",
      "fixed_width", "fixed_width_still", "fixed_width_downsampled", "fixed_height_small",
      "fixed_height_small_still", "fixed_width_small", "fixed_width_small_still", "downsized", "downsized_still",
      "downsized_large", "original", "original_still"};

  /** A GIF of the catalogue. */
  static final class Gif {
    String id;
    String title;
    List<String> tags;
    byte[] picture;
    /** The first frame, as a GIF. */
    byte[] still;
    int width;
    int height;

    String pageUrl() {
      return PAGE_HOST + "/gifs/" + id;
    }
  }

  private final FakeVelrivexServer server;
  private final Bank bank;

  GiphyRoutes(FakeVelrivexServer server) {
    this.server = server;
    this.bank = server.bank;
  }

  void register() {
    server.route("GET", "/v1/gifs/trending", NONE, this::trending);
    server.route("GET", "/v1/gifs/search", NONE, this::search);
    server.route("GET", "/v1/gifs/{gifId}", NONE, this::gif);
    server.route("GET", "/giphy/media/{gifId}/{file}", NONE, this::picture);
  }

  /** Adds a GIF (its bytes, any format ImageIO reads) to the catalogue; returns its id. */
  static Gif add(Bank bank, String title, List<String> tags, byte[] picture) {
    Gif gif = new Gif();
    gif.id = bank.letterCode(18).toLowerCase(Locale.ROOT);
    gif.title = title;
    gif.tags = new ArrayList<>(tags);
    gif.picture = picture.clone();
    try {
      BufferedImage first = ImageIO.read(new ByteArrayInputStream(picture));
      if (first == null) {
        throw new IllegalArgumentException("Not a picture");
      }
      gif.width = first.getWidth();
      gif.height = first.getHeight();
      ByteArrayOutputStream still = new ByteArrayOutputStream();
      ImageIO.write(first, "gif", still);
      gif.still = still.toByteArray();
    } catch (IOException e) {
      throw new IllegalArgumentException("Not a picture", e);
    }
    bank.gifs.add(gif);
    return gif;
  }

  /** The catalogue, newest first. */
  Object trending(Call call) {
    List<Gif> all = new ArrayList<>(bank.gifs);
    Collections.reverse(all);
    return page(call, all);
  }

  /** The GIFs whose title or tags hold every word of {@code q}, newest first. */
  Object search(Call call) {
    String q = call.query.containsKey("q") ? call.query.get("q") : "";
    List<Gif> found = new ArrayList<>();
    for (int i = bank.gifs.size() - 1; i >= 0; i--) {
      Gif gif = bank.gifs.get(i);
      String words = (gif.title + " " + String.join(" ", gif.tags)).toLowerCase(Locale.ROOT);
      boolean matches = true;
      for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
        matches &= words.contains(word);
      }
      if (matches) {
        found.add(gif);
      }
    }
    return page(call, found);
  }

  Object gif(Call call) {
    Gif gif = byId(call.param("gifId"));
    if (gif == null) {
      return error(404, "Not Found");
    }
    JsonObject out = new JsonObject();
    out.add("data", item(gif));
    return FakeVelrivexServer.Raw.json(out);
  }

  Object picture(Call call) {
    Gif gif = byId(call.param("gifId"));
    String file = call.param("file");
    if (gif == null || !file.equals("giphy.gif") && !file.equals("giphy_s.gif")) {
      return error(404, "Not Found");
    }
    return new FakeVelrivexServer.Raw(200, "image/gif", file.equals("giphy.gif") ? gif.picture : gif.still);
  }

  /** {@code limit} GIFs from {@code offset}, as the app pages them. */
  Object page(Call call, List<Gif> gifs) {
    int limit = call.query.containsKey("limit") ? Integer.parseInt(call.query.get("limit")) : DEFAULT_LIMIT;
    int offset = call.query.containsKey("offset") ? Integer.parseInt(call.query.get("offset")) : 0;
    JsonArray data = new JsonArray();
    for (Gif gif : gifs.subList(Math.min(offset, gifs.size()), Math.min(offset + limit, gifs.size()))) {
      data.add(item(gif));
    }
    JsonObject pagination = new JsonObject();
    pagination.addProperty("total_count", gifs.size());
    pagination.addProperty("count", data.size());
    pagination.addProperty("offset", offset);
    JsonObject out = new JsonObject();
    out.add("data", data);
    out.add("pagination", pagination);
    return FakeVelrivexServer.Raw.json(out);
  }

  JsonObject item(Gif gif) {
    JsonObject images = new JsonObject();
    for (String rendition : RENDITIONS) {
      boolean still = rendition.endsWith("_still");
      JsonObject image = new JsonObject();
      image.addProperty("url", pictureUrl(bank, gif, still));
      image.addProperty("width", gif.width);
      image.addProperty("height", gif.height);
      image.addProperty("size", (still ? gif.still : gif.picture).length);
      images.add(rendition, image);
    }
    JsonObject item = new JsonObject();
    item.addProperty("type", "gif");
    item.addProperty("id", gif.id);
    item.addProperty("url", gif.pageUrl());
    item.addProperty("rating", "g");
    item.add("images", images);
    return item;
  }

  static String pictureUrl(Bank bank, Gif gif, boolean still) {
    return bank.baseUrl + "/giphy/media/" + gif.id + (still ? "/giphy_s.gif" : "/giphy.gif");
  }

  /** The media (pictures and stills) of the GIF whose page URL was posted, or null when {@code url} is no GIF's. */
  static JsonObject media(Bank bank, String url) {
    for (Gif gif : bank.gifs) {
      if (gif.pageUrl().equals(url)) {
        JsonObject media = new JsonObject();
        JsonObject stills = new JsonObject();
        media.addProperty("id", UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString());
        for (String size : new String[] {"100", "200", "500", "1000", "original"}) {
          media.addProperty(size, pictureUrl(bank, gif, false));
          stills.addProperty(size, pictureUrl(bank, gif, true));
        }
        media.add("stills", stills);
        return media;
      }
    }
    return null;
  }

  Gif byId(String id) {
    for (Gif gif : bank.gifs) {
      if (gif.id.equals(id)) {
        return gif;
      }
    }
    return null;
  }

  /** Giphy's error: no data, the status in "meta". */
  static FakeVelrivexServer.Raw error(int status, String msg) {
    JsonObject meta = new JsonObject();
    meta.addProperty("status", status);
    meta.addProperty("msg", msg);
    JsonObject out = new JsonObject();
    out.add("meta", meta);
    return new FakeVelrivexServer.Raw(status, "application/json; charset=utf-8",
        out.toString().getBytes(StandardCharsets.UTF_8));
  }
}

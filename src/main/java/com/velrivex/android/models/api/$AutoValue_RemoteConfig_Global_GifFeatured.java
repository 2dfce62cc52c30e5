/*
 * Converts a GifFeatured value to and from a JSON object with six string-list fields:
 * airplane_tickets, beer, coffee, dinner, gas and pizza. The abstract class only forwards its six
 * lists to its superclass, and the nested GsonTypeAdapter does the JSON work. Write emits the
 * fields in a fixed order. Read accepts them in any order and starts each field from a per-adapter
 * default, which the setDefault methods can change before a read. Read then builds the result with
 * AutoValue_RemoteConfig_Global_GifFeatured.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

abstract class $AutoValue_RemoteConfig_Global_GifFeatured extends $$AutoValue_RemoteConfig_Global_GifFeatured {

  $AutoValue_RemoteConfig_Global_GifFeatured(
      List<String> airplaneTickets,
      List<String> beer,
      List<String> coffee,
      List<String> dinner,
      List<String> gas,
      List<String> pizza) {
    super(airplaneTickets, beer, coffee, dinner, gas, pizza);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<RemoteConfig.Global.GifFeatured> {
    private final TypeAdapter<List<String>> airplaneTicketsAdapter;
    private final TypeAdapter<List<String>> beerAdapter;
    private final TypeAdapter<List<String>> coffeeAdapter;
    private final TypeAdapter<List<String>> dinnerAdapter;
    private final TypeAdapter<List<String>> gasAdapter;
    private final TypeAdapter<List<String>> pizzaAdapter;
    /**
     * These are the start values for each read call. A field that is missing from the JSON or
     * given as null keeps this value, which is null unless a setDefault method changed it.
     */
    private List<String> defaultAirplaneTickets = null;
    private List<String> defaultBeer = null;
    private List<String> defaultCoffee = null;
    private List<String> defaultDinner = null;
    private List<String> defaultGas = null;
    private List<String> defaultPizza = null;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      // TypeToken.getParameterized returns a wildcard-typed token, hence the unchecked cast to
      // TypeToken<List<String>>. All six fields resolve the same List<String> type.
      this.airplaneTicketsAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.beerAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.coffeeAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.dinnerAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.gasAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.pizzaAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
    }

    @Override
    public void write(JsonWriter jsonWriter, RemoteConfig.Global.GifFeatured object)
        throws IOException {
      // A null GifFeatured is written as a JSON null rather than an empty object, which matches
      // the null check at the start of read.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Fields are written in a fixed order, but read does not depend on this order.
      jsonWriter.beginObject();
      jsonWriter.name("airplane_tickets");
      airplaneTicketsAdapter.write(jsonWriter, object.airplaneTickets());
      jsonWriter.name("beer");
      beerAdapter.write(jsonWriter, object.beer());
      jsonWriter.name("coffee");
      coffeeAdapter.write(jsonWriter, object.coffee());
      jsonWriter.name("dinner");
      dinnerAdapter.write(jsonWriter, object.dinner());
      jsonWriter.name("gas");
      gasAdapter.write(jsonWriter, object.gas());
      jsonWriter.name("pizza");
      pizzaAdapter.write(jsonWriter, object.pizza());
      jsonWriter.endObject();
    }

    @Override
    public RemoteConfig.Global.GifFeatured read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // Defaults are copied into locals on each call, so a setDefault call made between reads
      // affects only later reads.
      jsonReader.beginObject();
      List<String> airplaneTickets = defaultAirplaneTickets;
      List<String> beer = defaultBeer;
      List<String> coffee = defaultCoffee;
      List<String> dinner = defaultDinner;
      List<String> gas = defaultGas;
      List<String> pizza = defaultPizza;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null under any name, known or not, is consumed and skipped, so the local keeps
        // its default. For example, {"beer": null} leaves beer as defaultBeer.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // If a name appears twice, the later value overwrites the earlier one.
        switch (_name) {
          case "airplane_tickets": {
            airplaneTickets = airplaneTicketsAdapter.read(jsonReader);
            break;
          }
          case "beer": {
            beer = beerAdapter.read(jsonReader);
            break;
          }
          case "coffee": {
            coffee = coffeeAdapter.read(jsonReader);
            break;
          }
          case "dinner": {
            dinner = dinnerAdapter.read(jsonReader);
            break;
          }
          case "gas": {
            gas = gasAdapter.read(jsonReader);
            break;
          }
          case "pizza": {
            pizza = pizzaAdapter.read(jsonReader);
            break;
          }
          // Any other name has its whole value skipped, nested arrays or objects included, so
          // names outside the six do not stop the parse.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_RemoteConfig_Global_GifFeatured(airplaneTickets, beer, coffee, dinner, gas, pizza);
    }

    /**
     * Each setter returns this so calls can be chained, as in new
     * GsonTypeAdapter(gson).setDefaultBeer(list).setDefaultGas(list). The list is stored by
     * reference, not copied.
     */
    public GsonTypeAdapter setDefaultAirplaneTickets(List<String> airplaneTickets) {
      this.defaultAirplaneTickets = airplaneTickets;
      return this;
    }

    public GsonTypeAdapter setDefaultBeer(List<String> beer) {
      this.defaultBeer = beer;
      return this;
    }

    public GsonTypeAdapter setDefaultCoffee(List<String> coffee) {
      this.defaultCoffee = coffee;
      return this;
    }

    public GsonTypeAdapter setDefaultDinner(List<String> dinner) {
      this.defaultDinner = dinner;
      return this;
    }

    public GsonTypeAdapter setDefaultGas(List<String> gas) {
      this.defaultGas = gas;
      return this;
    }

    public GsonTypeAdapter setDefaultPizza(List<String> pizza) {
      this.defaultPizza = pizza;
      return this;
    }
  }
}

/*
 * Converts the fifteen-rendition image set of a GiphyItem between JSON and GiphyItem.Images values
 * using Gson's streaming API. The constructor hands all fifteen GiphyItem.Image values to its
 * superclass in a fixed order. GsonTypeAdapter holds one delegate adapter per rendition key, which
 * writes and reads each nested image object, plus one mutable default per key. A caller creates
 * the adapter from a Gson instance and may call the chained setDefault methods. Each later read
 * starts every rendition from its current default and overwrites it only when that key carries a
 * non-null value.
 */
package com.velrivex.android.api.giphy.models.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_GiphyItem_Images extends $$AutoValue_GiphyItem_Images
{
    /**
     * Arguments follow the same fifteen-key order that the adapter below uses. Every parameter has
     * the same type, so swapping two of them compiles but silently mislabels the renditions.
     */
    $AutoValue_GiphyItem_Images(GiphyItem.Image fixed_height, GiphyItem.Image fixed_height_still, GiphyItem.Image fixed_height_downsampled, GiphyItem.Image fixed_width, GiphyItem.Image fixed_width_still, GiphyItem.Image fixed_width_downsampled, GiphyItem.Image fixed_height_small, GiphyItem.Image fixed_height_small_still, GiphyItem.Image fixed_width_small, GiphyItem.Image fixed_width_small_still, GiphyItem.Image downsized, GiphyItem.Image downsized_still, GiphyItem.Image downsized_large, GiphyItem.Image original, GiphyItem.Image original_still)
    {
        super(fixed_height, fixed_height_still, fixed_height_downsampled, fixed_width, fixed_width_still, fixed_width_downsampled, fixed_height_small, fixed_height_small_still, fixed_width_small, fixed_width_small_still, downsized, downsized_still, downsized_large, original, original_still);
    }

    /**
     * Streams GiphyItem.Images to and from a JSON object whose keys are the rendition names, and
     * builds AutoValue_GiphyItem_Images instances on read.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<GiphyItem.Images>
    {
        /**
         * There is one delegate per rendition key, each taken from Gson for GiphyItem.Image in the
         * constructor. Nested image objects are therefore handled by whatever adapter that Gson
         * instance supplies for that type.
         */
        private final TypeAdapter<GiphyItem.Image> fixed_heightAdapter;
        private final TypeAdapter<GiphyItem.Image> fixed_height_stillAdapter;
        private final TypeAdapter<GiphyItem.Image> fixed_height_downsampledAdapter;
        private final TypeAdapter<GiphyItem.Image> fixed_widthAdapter;
        private final TypeAdapter<GiphyItem.Image> fixed_width_stillAdapter;
        private final TypeAdapter<GiphyItem.Image> fixed_width_downsampledAdapter;
        private final TypeAdapter<GiphyItem.Image> fixed_height_smallAdapter;
        private final TypeAdapter<GiphyItem.Image> fixed_height_small_stillAdapter;
        private final TypeAdapter<GiphyItem.Image> fixed_width_smallAdapter;
        private final TypeAdapter<GiphyItem.Image> fixed_width_small_stillAdapter;
        private final TypeAdapter<GiphyItem.Image> downsizedAdapter;
        private final TypeAdapter<GiphyItem.Image> downsized_stillAdapter;
        private final TypeAdapter<GiphyItem.Image> downsized_largeAdapter;
        private final TypeAdapter<GiphyItem.Image> originalAdapter;
        private final TypeAdapter<GiphyItem.Image> original_stillAdapter;
        /**
         * These fallbacks are copied into each read before parsing begins. They stay null unless a
         * setter below changes them, and a change applies to every later read by this adapter
         * instance.
         */
        private GiphyItem.Image defaultFixed_height = null;
        private GiphyItem.Image defaultFixed_height_still = null;
        private GiphyItem.Image defaultFixed_height_downsampled = null;
        private GiphyItem.Image defaultFixed_width = null;
        private GiphyItem.Image defaultFixed_width_still = null;
        private GiphyItem.Image defaultFixed_width_downsampled = null;
        private GiphyItem.Image defaultFixed_height_small = null;
        private GiphyItem.Image defaultFixed_height_small_still = null;
        private GiphyItem.Image defaultFixed_width_small = null;
        private GiphyItem.Image defaultFixed_width_small_still = null;
        private GiphyItem.Image defaultDownsized = null;
        private GiphyItem.Image defaultDownsized_still = null;
        private GiphyItem.Image defaultDownsized_large = null;
        private GiphyItem.Image defaultOriginal = null;
        private GiphyItem.Image defaultOriginal_still = null;

        /**
         * Each delegate is looked up once here, at construction, rather than on every write or
         * read.
         */
        public GsonTypeAdapter(Gson gson)
        {
            this.fixed_heightAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.fixed_height_stillAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.fixed_height_downsampledAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.fixed_widthAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.fixed_width_stillAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.fixed_width_downsampledAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.fixed_height_smallAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.fixed_height_small_stillAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.fixed_width_smallAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.fixed_width_small_stillAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.downsizedAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.downsized_stillAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.downsized_largeAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.originalAdapter = gson.getAdapter(GiphyItem.Image.class);
            this.original_stillAdapter = gson.getAdapter(GiphyItem.Image.class);
        }

        /**
         * Writes a JSON object with all fifteen keys, in the same order as the constructor
         * parameters. Each value goes to its delegate even when the accessor returns null, so how
         * a missing rendition appears depends on that delegate and on the writer's null settings.
         */
        public void write(JsonWriter jsonWriter, GiphyItem.Images object) throws IOException
        {
            // A null Images becomes a JSON null rather than an empty object, and read turns it
            // back into null.
            if (object == null)
            {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("fixed_height");
            this.fixed_heightAdapter.write(jsonWriter, object.fixed_height());
            jsonWriter.name("fixed_height_still");
            this.fixed_height_stillAdapter.write(jsonWriter, object.fixed_height_still());
            jsonWriter.name("fixed_height_downsampled");
            this.fixed_height_downsampledAdapter.write(jsonWriter, object.fixed_height_downsampled());
            jsonWriter.name("fixed_width");
            this.fixed_widthAdapter.write(jsonWriter, object.fixed_width());
            jsonWriter.name("fixed_width_still");
            this.fixed_width_stillAdapter.write(jsonWriter, object.fixed_width_still());
            jsonWriter.name("fixed_width_downsampled");
            this.fixed_width_downsampledAdapter.write(jsonWriter, object.fixed_width_downsampled());
            jsonWriter.name("fixed_height_small");
            this.fixed_height_smallAdapter.write(jsonWriter, object.fixed_height_small());
            jsonWriter.name("fixed_height_small_still");
            this.fixed_height_small_stillAdapter.write(jsonWriter, object.fixed_height_small_still());
            jsonWriter.name("fixed_width_small");
            this.fixed_width_smallAdapter.write(jsonWriter, object.fixed_width_small());
            jsonWriter.name("fixed_width_small_still");
            this.fixed_width_small_stillAdapter.write(jsonWriter, object.fixed_width_small_still());
            jsonWriter.name("downsized");
            this.downsizedAdapter.write(jsonWriter, object.downsized());
            jsonWriter.name("downsized_still");
            this.downsized_stillAdapter.write(jsonWriter, object.downsized_still());
            jsonWriter.name("downsized_large");
            this.downsized_largeAdapter.write(jsonWriter, object.downsized_large());
            jsonWriter.name("original");
            this.originalAdapter.write(jsonWriter, object.original());
            jsonWriter.name("original_still");
            this.original_stillAdapter.write(jsonWriter, object.original_still());
            jsonWriter.endObject();
        }

        /**
         * Reads one JSON object or null. Keys may arrive in any order, and if a key appears twice
         * the later value wins, because each case simply reassigns its local. For example,
         * {"original": {...}, "downsized": null, "extra": 5} yields original from the delegate and
         * downsized from its default, and extra is ignored.
         */
        public GiphyItem.Images read(JsonReader jsonReader) throws IOException
        {
            // A top-level JSON null is consumed so the reader stays positioned for the caller. It
            // maps to a null Images, not to an object filled with default renditions.
            if (jsonReader.peek() == JsonToken.NULL)
            {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Each local starts from the current default, so a rendition absent from the JSON ends
            // up as that default, which is null unless a setter changed it.
            GiphyItem.Image localFixed_height = this.defaultFixed_height;
            GiphyItem.Image localFixed_height_still = this.defaultFixed_height_still;
            GiphyItem.Image localFixed_height_downsampled = this.defaultFixed_height_downsampled;
            GiphyItem.Image localFixed_width = this.defaultFixed_width;
            GiphyItem.Image localFixed_width_still = this.defaultFixed_width_still;
            GiphyItem.Image localFixed_width_downsampled = this.defaultFixed_width_downsampled;
            GiphyItem.Image localFixed_height_small = this.defaultFixed_height_small;
            GiphyItem.Image localFixed_height_small_still = this.defaultFixed_height_small_still;
            GiphyItem.Image localFixed_width_small = this.defaultFixed_width_small;
            GiphyItem.Image localFixed_width_small_still = this.defaultFixed_width_small_still;
            GiphyItem.Image localDownsized = this.defaultDownsized;
            GiphyItem.Image localDownsized_still = this.defaultDownsized_still;
            GiphyItem.Image localDownsized_large = this.defaultDownsized_large;
            GiphyItem.Image localOriginal = this.defaultOriginal;
            GiphyItem.Image localOriginal_still = this.defaultOriginal_still;
            while (jsonReader.hasNext())
            {
                // The name must be consumed before peeking, because the peek that follows inspects
                // the value that belongs to this name.
                String name = jsonReader.nextName();
                // a null value keeps the default
                if (jsonReader.peek() == JsonToken.NULL)
                {
                    jsonReader.nextNull();
                    continue;
                }
                // A String switch matches with equals, so keys must match exactly, including case.
                switch (name)
                {
                    case "fixed_height":
                        // Each case passes the value, whatever its JSON shape, to that key's
                        // delegate. The delegate must consume exactly one value, or the loop loses
                        // its place between names and values.
                        localFixed_height = this.fixed_heightAdapter.read(jsonReader);
                        break;
                    case "fixed_height_still":
                        localFixed_height_still = this.fixed_height_stillAdapter.read(jsonReader);
                        break;
                    case "fixed_height_downsampled":
                        localFixed_height_downsampled = this.fixed_height_downsampledAdapter.read(jsonReader);
                        break;
                    case "fixed_width":
                        localFixed_width = this.fixed_widthAdapter.read(jsonReader);
                        break;
                    case "fixed_width_still":
                        localFixed_width_still = this.fixed_width_stillAdapter.read(jsonReader);
                        break;
                    case "fixed_width_downsampled":
                        localFixed_width_downsampled = this.fixed_width_downsampledAdapter.read(jsonReader);
                        break;
                    case "fixed_height_small":
                        localFixed_height_small = this.fixed_height_smallAdapter.read(jsonReader);
                        break;
                    case "fixed_height_small_still":
                        localFixed_height_small_still = this.fixed_height_small_stillAdapter.read(jsonReader);
                        break;
                    case "fixed_width_small":
                        localFixed_width_small = this.fixed_width_smallAdapter.read(jsonReader);
                        break;
                    case "fixed_width_small_still":
                        localFixed_width_small_still = this.fixed_width_small_stillAdapter.read(jsonReader);
                        break;
                    case "downsized":
                        localDownsized = this.downsizedAdapter.read(jsonReader);
                        break;
                    case "downsized_still":
                        localDownsized_still = this.downsized_stillAdapter.read(jsonReader);
                        break;
                    case "downsized_large":
                        localDownsized_large = this.downsized_largeAdapter.read(jsonReader);
                        break;
                    case "original":
                        localOriginal = this.originalAdapter.read(jsonReader);
                        break;
                    case "original_still":
                        localOriginal_still = this.original_stillAdapter.read(jsonReader);
                        break;
                    // Unknown keys are consumed whole by skipValue, including nested objects or
                    // arrays, so the loop resumes at the next name.
                    default:
                        jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // The fifteen locals are passed in constructor order. A rendition is therefore either
            // the last non-null value read for its key or its default.
            return new AutoValue_GiphyItem_Images(localFixed_height, localFixed_height_still, localFixed_height_downsampled, localFixed_width, localFixed_width_still, localFixed_width_downsampled, localFixed_height_small, localFixed_height_small_still, localFixed_width_small, localFixed_width_small_still, localDownsized, localDownsized_still, localDownsized_large, localOriginal, localOriginal_still);
        }

        /**
         * Each setDefault method replaces one fallback and returns this adapter so calls can be
         * chained, as in new
         * GsonTypeAdapter(gson).setDefaultOriginal(img).setDefaultDownsized(img). It affects only
         * reads that start afterwards, and write never uses it.
         */
        public GsonTypeAdapter setDefaultFixed_height(GiphyItem.Image paramImage)
        {
            this.defaultFixed_height  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultFixed_height_still(GiphyItem.Image paramImage)
        {
            this.defaultFixed_height_still  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultFixed_height_downsampled(GiphyItem.Image paramImage)
        {
            this.defaultFixed_height_downsampled  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultFixed_width(GiphyItem.Image paramImage)
        {
            this.defaultFixed_width  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultFixed_width_still(GiphyItem.Image paramImage)
        {
            this.defaultFixed_width_still  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultFixed_width_downsampled(GiphyItem.Image paramImage)
        {
            this.defaultFixed_width_downsampled  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultFixed_height_small(GiphyItem.Image paramImage)
        {
            this.defaultFixed_height_small  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultFixed_height_small_still(GiphyItem.Image paramImage)
        {
            this.defaultFixed_height_small_still  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultFixed_width_small(GiphyItem.Image paramImage)
        {
            this.defaultFixed_width_small  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultFixed_width_small_still(GiphyItem.Image paramImage)
        {
            this.defaultFixed_width_small_still  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultDownsized(GiphyItem.Image paramImage)
        {
            this.defaultDownsized  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultDownsized_still(GiphyItem.Image paramImage)
        {
            this.defaultDownsized_still  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultDownsized_large(GiphyItem.Image paramImage)
        {
            this.defaultDownsized_large  = paramImage;
            return this;
        }

        public GsonTypeAdapter setDefaultOriginal(GiphyItem.Image paramImage)
        {
            this.defaultOriginal  = paramImage;
            return this;
        }

        /**
         * A default set here is still replaced whenever the JSON carries a non-null original_still
         * value.
         */
        public GsonTypeAdapter setDefaultOriginal_still(GiphyItem.Image paramImage)
        {
            this.defaultOriginal_still  = paramImage;
            return this;
        }
    }
}

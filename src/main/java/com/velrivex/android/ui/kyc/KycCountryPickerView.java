/*
 * Lets the user pick one country from a list that a search query can narrow. The list starts with
 * every country from the injected CountryRepository. Tapping a row, setCountryCode or a state
 * restore pushes the chosen Country into countrySubject, which feeds both getObservable and
 * canGoNext. A new search query unchecks the row and pushes null, so moving on is disabled until
 * the user picks again. Rows are CountryItemView instances that style themselves through the
 * Checkable calls that ListView makes in single-choice mode, and they highlight the part of the
 * name that matches the query.
 */
package com.velrivex.android.ui.kyc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Country;
import com.velrivex.android.rx.RxFunctions;
import com.velrivex.android.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public final class KycCountryPickerView extends FrameLayout implements KycPage<Country> {

    @BindView(R.id.list)
    ListView list;

    /**
     * The currently selected country. Has no value until a country is picked.
     */
    final BehaviorSubject<Country> countrySubject = BehaviorSubject.create();

    /**
     * Emits whether a country is currently selected.
     */
    private final Observable<Boolean> enabledSubject =
            countrySubject.map(RxFunctions.IS_NOT_NULL);

    @Inject
    CountryRepository countryRepository;

    @Inject
    CustomerRepository customerRepository;

    /**
     * Built once in the constructor from the repository's countries; the list shows whatever
     * subset filter() has left in it.
     */
    final CountryAdapter adapter;

    /**
     * The last query applied; it starts empty, so a first search call with an empty query changes
     * nothing.
     */
    private String searchQuery = "";

    public KycCountryPickerView(Context context) {
        this(context, null);
    }

    public KycCountryPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KycCountryPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.kyc_country_picker_view, this);
        ButterKnife.bind(this);

        // Injection has to run before the adapter is built, because the adapter reads
        // countryRepository.
        CircleApp.getInstance().getAppComponent().inject(this);
        adapter = new CountryAdapter(getContext(), countryRepository.getCountries());
        list.setAdapter(adapter);
        // Single-choice mode makes ListView call setChecked on the Checkable row views, which is
        // what draws the selected styling.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the adapter's current, possibly filtered, items, so the
                // tapped row maps to the right country after a search.
                Country country = adapter.getItem(position);
                countrySubject.onNext(country);
            }
        });
    }

    /**
     * Override to hide soft input keyboard when this view becomes visible.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    @Override
    public void search(String query) {
        // Repeating the same query is ignored, so the current pick survives redundant calls. A new
        // query unchecks rows, refilters, and pushes null so canGoNext turns false until another
        // pick.
        if (!searchQuery.equals(query)) {
            list.clearChoices();
            adapter.filter(query);
            countrySubject.onNext(null);
            searchQuery = query;
        }
    }

    @Override
    public Observable<String> getTitle() {
        return Observable.just(getResources().getString(R.string.kyc_country_picker_view_title));
    }

    @Override
    public Observable<Boolean> canGoBack() {
        // Back navigation is never offered from this page.
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> canGoNext() {
        // Emits true while a country is chosen and false once a search clears it; nothing is
        // emitted before the first pick or search, because countrySubject starts empty.
        return enabledSubject;
    }

    public Observable<Country> getObservable() {
        return countrySubject.asObservable();
    }

    @Override
    public Boolean isSearchable() {
        return true;
    }


    public boolean isEditable() {
        return false;
    }


    public boolean isDirty() {
        return false;
    }

    public void setCountry(Country country) {

    }

    /**
     * Checks each row whose code equals countryCode, scrolls to it and emits its country;
     * countryCode must be non-null, and a code with no row among the adapter's current items
     * changes nothing.
     */
    public void setCountryCode(String countryCode) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Country country = adapter.getItem(i);
            if (countryCode.equals(country.code)) {
                list.setItemChecked(i, true);
                // Places the row 72dp below the list's top edge, converted to pixels for the
                // screen density.
                list.setSelectionFromTop(i, DimensionUtils.dpToPx(getContext(), 72));
                countrySubject.onNext(country);
            }
        }
    }

    /**
     * The picked country is written with writeSerializable, which takes a Serializable, and is
     * read back as a new Country instance.
     */
    static class SavedState extends BaseSavedState {

        Country country;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            country = (Country) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(country);
        }

        @SuppressWarnings("UnusedDeclaration")
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[0];
            }
        };
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        // Saves the current pick, which is null when nothing is chosen or a search has cleared it.
        savedState.country = countrySubject.getValue();
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // The lookup matches by code rather than by object identity, because the deserialized
        // Country is a different instance from the adapter's items.
        if (savedState.country != null) {
            String countryCode = savedState.country.code;
            for (int i = 0; i < adapter.getCount(); i++) {
                Country country = adapter.getItem(i);
                if (countryCode.equals(country.code)) {
                    list.setItemChecked(i, true);
                    list.setSelectionFromTop(i, DimensionUtils.dpToPx(getContext(), 72));
                    countrySubject.onNext(country);
                }
            }
        }
    }

    /**
     * One list row; implementing Checkable lets the ListView's choice state reach it through
     * setChecked.
     */
    private static class CountryItemView extends FrameLayout implements Checkable {

        private final TextView nameView;
        /**
         * Kept on the view because rows are recycled, and bind reads it to choose between selected
         * styling and search styling.
         */
        private boolean checked = false;

        public CountryItemView(Context context) {
            super(context);

            LayoutInflater.from(context).inflate(R.layout.kyc_country_item, this);
            nameView = (TextView) findViewById(android.R.id.text1);
        }

        /**
         * Binds the country name to the TextView.  A great deal of functionality is added here,
         * including an additional background and different text color when selected, and
         * highlighting the matched substring when a search query is present.
         */
        public void bind(Country country, String filter) {
            // A checked row ignores the search highlight and shows white semibold text on a purple
            // background.
            if (checked) {
                SpannableString name = new SpannableString(country.name);

                ForegroundColorSpan colorSpan =
                        new ForegroundColorSpan(getContext().getResources().getColor(R.color.white));
                name.setSpan(colorSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(
                        TypefaceUtils.load(getContext().getAssets(), "proxima_nova_semibold.otf"));
                name.setSpan(typefaceSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                nameView.setText(name);
                setBackgroundColor(getResources().getColor(R.color.purple));
                return;
            }

            // The match ignores case. Example: name "United States" with filter "sta" gives
            // startIndex 7, so characters 7 to 10, "Sta", get the label colour.
            int startIndex = country.name.toLowerCase().indexOf(filter.toLowerCase());
            if (startIndex != -1) {
                SpannableString name = new SpannableString(country.name);

                ForegroundColorSpan colorSpan =
                        new ForegroundColorSpan(getContext().getResources().getColor(R.color.labelText));
                name.setSpan(colorSpan, startIndex, startIndex + filter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                nameView.setText(name);
            } else {
                nameView.setText(country.name);
            }

            // Clears any purple background left on a recycled view that was selected before.
            setBackground(null);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;

            // The text is rebuilt from plain text, so any search highlight from bind is dropped
            // when the checked state changes.
            SpannableString name = new SpannableString(nameView.getText().toString());
            if (checked) {
                ForegroundColorSpan colorSpan =
                        new ForegroundColorSpan(getContext().getResources().getColor(R.color.white));
                name.setSpan(colorSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(
                        TypefaceUtils.load(getContext().getAssets(), "proxima_nova_semibold.otf"));
                name.setSpan(typefaceSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                nameView.setText(name);
                setBackgroundColor(getResources().getColor(R.color.purple));
            } else {
                // Unchecking sets the regular typeface to undo the semibold one; the colour falls
                // back to the TextView's own because no colour span is set.
                CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(
                        TypefaceUtils.load(getContext().getAssets(), "proxima_nova_reg.otf"));
                name.setSpan(typefaceSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                nameView.setText(name);
                setBackground(null);
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

    }

    /**
     * Keeps the full country list apart from the shown subset, so filter can narrow the rows and
     * later restore them.
     */
    private static class CountryAdapter extends ArrayAdapter<Country> {

        private final List<Country> allCountries;
        private String filterText = "";

        public CountryAdapter(Context context, List<Country> items) {
            super(context, R.layout.kyc_country_item, items);
            // A copy is needed because ArrayAdapter's clear() and addAll() change the list it was
            // built with; without it the first filter would lose the countries it drops.
            allCountries = new ArrayList<Country>(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CountryItemView itemView;

            // Reuses a recycled row when the ListView offers one; convertView is always a
            // CountryItemView because this adapter creates every row.
            if (convertView == null) {
                itemView = new CountryItemView(getContext());
            } else {
                itemView = (CountryItemView) convertView;
            }

            // The filter text is passed on so each row can highlight its matching part.
            itemView.bind(getItem(position), filterText);

            return itemView;
        }

        public void filter(String text) {
            filterText = text;
            // An empty or null query restores the full list; otherwise only names that contain the
            // query, ignoring case, remain. Example: "ger" would keep names such as "Germany" and
            // "Niger".
            if (TextUtils.isEmpty(text)) {
                clear();
                addAll(allCountries);
            } else {
                List<Country> filteredItems = new ArrayList<Country>();

                for (Country country : allCountries) {
                    if (country.name.toLowerCase().contains(text.toLowerCase())) {
                        filteredItems.add(country);
                    }
                }

                clear();
                addAll(filteredItems);
            }
        }

    }

}

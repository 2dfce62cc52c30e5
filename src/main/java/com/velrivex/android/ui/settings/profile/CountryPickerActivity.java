package com.velrivex.android.ui.settings.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.models.Country;
import com.velrivex.android.ui.SessionGuardActivity;

import javax.inject.Inject;

/**
 * Lets the customer pick a country for the profile address. The picked {@link Country} is returned in the
 * result's "country" extra.
 */
public final class CountryPickerActivity extends SessionGuardActivity {

  @Inject CountryRepository api;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.country_list) ListView countryList;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_country_picker);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.country_picker_title);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    final ArrayAdapter<Country> adapter =
        new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, api.getCountries());
    countryList.setAdapter(adapter);
    countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("country", adapter.getItem(position)));
        finish();
      }
    });
  }
}

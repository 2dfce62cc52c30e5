package com.velrivex.android.ui.postal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.AddressAutocompleteEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.v4.models.response.AddressLookupResponse;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.ErrorReporter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Looks up the addresses of a postcode ({@link Intent#EXTRA_TEXT}) and returns the one picked, in the extra
 * {@code com.velrivex.android.extras.ADDRESS}. Closing it, or choosing to type the address, returns no address:
 * the caller then lets the address be typed. The caller picks the theme ({@code
 * com.velrivex.android.extras.THEME}).
 */
public class PostalCodeLookupActivity extends SessionGuardActivity {

  static final String EXTRA_THEME = "com.velrivex.android.extras.THEME";
  static final String EXTRA_ADDRESS = "com.velrivex.android.extras.ADDRESS";

  @Inject FiatAccountService fiatAccountService;
  @Inject EventBus analytics;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.postal_code_lookup_edit_text) EditText postalCodeEditText;
  @BindView(R.id.postal_code_lookup_list) ListView addressList;
  @BindView(R.id.postal_code_lookup_empty) TextView emptyText;
  @BindView(R.id.postal_code_lookup_progress) ProgressBar progressBar;

  ArrayAdapter<AddressLookupResponse.Address> adapter;
  Subscription lookupSubscription;

  @Override protected void onCreate(Bundle savedInstanceState) {
    setTheme(getIntent().getIntExtra(EXTRA_THEME, R.style.PostalCodeLookupBlue));
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_postal_code_lookup);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.add_card_view_postal_code_lookup_title);
    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
    addressList.setAdapter(adapter);
    addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent().putExtra(EXTRA_ADDRESS, (Parcelable) adapter.getItem(position));
        setResult(RESULT_OK, result);
        finish();
      }
    });

    postalCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          lookup();
          return true;
        }
        return false;
      }
    });

    String postalCode = getIntent().getStringExtra(Intent.EXTRA_TEXT);
    if (savedInstanceState == null && !TextUtils.isEmpty(postalCode)) {
      postalCodeEditText.setText(postalCode);
      lookup();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_postal_code_lookup)));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (lookupSubscription != null) {
      lookupSubscription.unsubscribe();
    }
  }

  @OnClick(R.id.postal_code_lookup_search_button) void onClickSearch() {
    lookup();
  }

  @OnClick(R.id.postal_code_lookup_manual_button) void onClickManual() {
    finish();
  }

  void lookup() {
    final String postalCode = postalCodeEditText.getText().toString().trim();
    if (TextUtils.isEmpty(postalCode)) {
      return;
    }
    if (lookupSubscription != null) {
      lookupSubscription.unsubscribe();
    }
    hideKeyboard();
    adapter.clear();
    emptyText.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);

    lookupSubscription = fiatAccountService.lookupAddressesByPostalCode(postalCode)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<AddressLookupResponse.Address>>() {
          @Override public void call(List<AddressLookupResponse.Address> addresses) {
            progressBar.setVisibility(View.GONE);
            boolean found = addresses != null && !addresses.isEmpty();
            analytics.publish(AddressAutocompleteEvent.create(found));
            if (found) {
              adapter.addAll(addresses);
            } else {
              emptyText.setVisibility(View.VISIBLE);
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            progressBar.setVisibility(View.GONE);
            analytics.publish(AddressAutocompleteEvent.create(false));
            if (throwable instanceof IllegalStateException) {
              // Address lookup is turned off: the address is typed instead
              finish();
              return;
            }
            ErrorReporter.report(throwable);
            new ErrorDialog.ErrorDialogBuilder(PostalCodeLookupActivity.this)
                .setError(throwable)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override public void onDismiss(DialogInterface dialog) {
                    emptyText.setVisibility(View.VISIBLE);
                  }
                })
                .show();
          }
        });
  }
}

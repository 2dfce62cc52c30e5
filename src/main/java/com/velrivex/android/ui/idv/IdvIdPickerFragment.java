package com.velrivex.android.ui.idv;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.IdvManager;
import com.velrivex.android.models.IdvCountry;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Photo ID step where the customer picks the country that issued the ID and the kind of ID
 * (passport, ID card, driving license) among the ones accepted for that country.
 */
public final class IdvIdPickerFragment extends ToolbarFragment {

  public static IdvIdPickerFragment newInstance() {
    return new IdvIdPickerFragment();
  }

  @Inject IdvManager idvManager;
  @Inject CustomerRepository customerStore;

  @BindView(R.id.idv_id_picker_country) Spinner mCountrySpinner;
  @BindView(R.id.idv_id_picker_ids) ListView mIdList;
  @BindView(R.id.idv_id_picker_progress) ProgressBar mProgressBar;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  ArrayAdapter<IdvCountry> countryAdapter;
  ArrayAdapter<String> idAdapter;
  final List<IdvCountry.AcceptedId> acceptedIds = new ArrayList<>();

  boolean fetching;

  private IdvFlowListener listener;

  @Override public void onAttach(final Context context) {
    super.onAttach(context);
    listener = (IdvFlowListener) context;
  }

  @Override public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_idv_id_picker, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    countryAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item_semibold);
    countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mCountrySpinner.setAdapter(countryAdapter);
    mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        showAcceptedIds(countryAdapter.getItem(position));
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
        showAcceptedIds(null);
      }
    });

    idAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
    mIdList.setAdapter(idAdapter);
    mIdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.selectIdType(acceptedIds.get(position));
      }
    });
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    listener.onDone();

    subscriptions.add(idvManager.getSupportedCountries()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<IdvCountry>>() {
          @Override public void call(List<IdvCountry> countries) {
            if (countries.isEmpty()) {
              fetchSupportedCountries();
            } else {
              showCountries(countries);
            }
          }
        }));
  }

  @Override public void onStop() {
    super.onStop();
    subscriptions.clear();
    fetching = false;
  }

  /** Loads the accepted IDs when they were not loaded yet; they arrive through the manager. */
  void fetchSupportedCountries() {
    if (fetching) {
      return;
    }
    fetching = true;
    mProgressBar.setVisibility(View.VISIBLE);
    subscriptions.add(idvManager.fetchSupportedCountries()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<IdvCountry>>() {
          @Override public void call(List<IdvCountry> countries) {
            fetching = false;
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            fetching = false;
            mProgressBar.setVisibility(View.GONE);
            new ErrorDialog.ErrorDialogBuilder(getActivity())
                .setError(throwable)
                .show();
          }
        }));
  }

  void showCountries(List<IdvCountry> countries) {
    mProgressBar.setVisibility(View.GONE);
    final IdvCountry selected = (IdvCountry) mCountrySpinner.getSelectedItem();
    countryAdapter.clear();
    countryAdapter.addAll(countries);

    // keep the picked country, else start with the customer's
    String countryCode = selected != null ? selected.code : null;
    if (countryCode == null) {
      final Customer customer = customerStore.getCustomer();
      countryCode = customer != null ? customer.country : null;
    }
    int position = 0;
    for (int i = 0; i < countries.size(); i++) {
      if (countries.get(i).code.equals(countryCode)) {
        position = i;
      }
    }
    mCountrySpinner.setSelection(position);
    showAcceptedIds(countries.get(position));
  }

  void showAcceptedIds(@Nullable IdvCountry country) {
    acceptedIds.clear();
    idAdapter.clear();
    if (country != null && country.acceptedIds != null) {
      for (IdvCountry.AcceptedId acceptedId : country.acceptedIds) {
        acceptedIds.add(acceptedId);
        idAdapter.add(acceptedId.mIdDisplayName);
      }
    }
  }
}

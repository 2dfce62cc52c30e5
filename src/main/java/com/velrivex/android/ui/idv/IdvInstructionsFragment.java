package com.velrivex.android.ui.idv;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.IdvManager;
import com.velrivex.android.models.IdvCountry;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * An instructions step of the photo ID flow (the intro, or before the selfie). Its button leaves
 * the step named by the fragment tag. Before the ID picker it loads the IDs accepted per country.
 */
public final class IdvInstructionsFragment extends ToolbarFragment {

  private static final String EXTRA_TEXT = "text";
  private static final String EXTRA_FETCH_SUPPORTED_IDS = "fetchSupportedIds";

  /**
   * @param text the instructions
   * @param fetchSupportedIds whether the next step is the ID picker, which needs the accepted IDs
   */
  public static IdvInstructionsFragment newInstance(@StringRes int text, boolean fetchSupportedIds) {
    final IdvInstructionsFragment fragment = new IdvInstructionsFragment();
    final Bundle args = new Bundle();
    args.putInt(EXTRA_TEXT, text);
    args.putBoolean(EXTRA_FETCH_SUPPORTED_IDS, fetchSupportedIds);
    fragment.setArguments(args);
    return fragment;
  }

  @Inject IdvManager idvManager;

  @BindView(R.id.text1) TextView mTextView;
  @BindView(R.id.button) ProgressButton mButton;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  private IdvFlowListener listener;

  /** Whether the accepted IDs still have to be loaded before the next step. */
  boolean fetchPending;

  @Override public void onAttach(final Context context) {
    super.onAttach(context);
    listener = (IdvFlowListener) context;
  }

  @Override public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    fetchPending = getArguments().getBoolean(EXTRA_FETCH_SUPPORTED_IDS);
  }

  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_idv_instructions, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    mTextView.setText(getArguments().getInt(EXTRA_TEXT));
    mButton.setTextSelector(R.string.idv_instructions_button);

    if (fetchPending) {
      fetchSupportedIds();
    }
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    listener.onDone();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    subscriptions.clear();
  }

  @OnClick(R.id.button) void onClick() {
    if (fetchPending) {
      fetchSupportedIds();
    } else {
      listener.showStep(getTag());
    }
  }

  void fetchSupportedIds() {
    mButton.showProgress();
    mButton.setEnabled(false);
    subscriptions.add(idvManager.fetchSupportedCountries()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<IdvCountry>>() {
          @Override public void call(List<IdvCountry> countries) {
            fetchPending = false;
            mButton.hideProgress();
            mButton.setEnabled(true);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // the button tries again
            mButton.hideProgress();
            mButton.setEnabled(true);
            new ErrorDialog.ErrorDialogBuilder(getActivity())
                .setError(throwable)
                .show();
          }
        }));
  }
}

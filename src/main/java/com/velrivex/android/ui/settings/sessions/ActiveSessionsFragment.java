package com.velrivex.android.ui.settings.sessions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.models.response.GetSessionsResponse;
import com.velrivex.android.models.api.ActiveSession;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the customer's active sessions (where the customer is signed in, this device marked) and signs out of all
 * the other ones.
 */
public final class ActiveSessionsFragment extends ToolbarFragment {

  public static ActiveSessionsFragment newInstance() {
    return new ActiveSessionsFragment();
  }

  @Inject SessionManager sessionManager;
  @Inject CustomerApi customerApi;
  @Inject EventBus analytics;

  @BindView(R.id.sessions_list) ListView sessionsList;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.sessions_empty) TextView emptyView;
  @BindView(R.id.button_logout_all) ProgressButton logoutAllButton;

  ArrayAdapter<String> adapter;
  AlertDialog confirmDialog;

  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_active_sessions, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
    sessionsList.setAdapter(adapter);
    sessionsList.setEmptyView(emptyView);

    loadSessions();
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_active_sessions)));
  }

  @Override public void onDestroyView() {
    subscriptions.clear();
    if (confirmDialog != null) {
      confirmDialog.dismiss();
    }
    super.onDestroyView();
  }

  void loadSessions() {
    subscriptions.add(sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<GetSessionsResponse>>() {
          @Override public Observable<GetSessionsResponse> call(Session session) {
            return customerApi.getSessions(session.token(), session.customerId(), session.customerId());
          }
        })
        .map(new Func1<GetSessionsResponse, List<ActiveSession>>() {
          @Override public List<ActiveSession> call(GetSessionsResponse response) {
            return response.sessions != null ? response.sessions : Collections.<ActiveSession>emptyList();
          }
        })
        .compose(Schedulers.<List<ActiveSession>>background())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            progressBar.setVisibility(View.VISIBLE);
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            progressBar.setVisibility(View.GONE);
          }
        })
        .subscribe(new Action1<List<ActiveSession>>() {
          @Override public void call(List<ActiveSession> sessions) {
            showSessions(sessions);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            new ErrorDialog.ErrorDialogBuilder(getContext()).setError(throwable).show();
          }
        }));
  }

  void showSessions(List<ActiveSession> sessions) {
    final List<String> rows = new ArrayList<>(sessions.size());
    boolean hasOtherSessions = false;
    for (ActiveSession session : sessions) {
      if (session.current) {
        // This device first.
        rows.add(0, getString(R.string.active_sessions_current, session.source));
      } else {
        rows.add(session.source);
        hasOtherSessions = true;
      }
    }
    adapter.clear();
    adapter.addAll(rows);
    logoutAllButton.setEnabled(hasOtherSessions);
  }

  @OnClick(R.id.button_logout_all) void onLogoutAllClicked() {
    if (logoutAllButton.isInProgress()) {
      return;
    }
    confirmDialog = new AlertDialog.Builder(getContext())
        .setMessage(R.string.active_sessions_logout_all_message)
        .setPositiveButton(R.string.active_sessions_logout_all_positive, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            logoutAllSessions();
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }

  void logoutAllSessions() {
    subscriptions.add(sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<Void>>() {
          @Override public Observable<Void> call(Session session) {
            return customerApi.logoutAllSessions(session.token(), session.customerId(), session.customerId());
          }
        })
        .compose(Schedulers.<Void>background())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            logoutAllButton.showProgress();
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            logoutAllButton.hideProgress();
          }
        })
        .subscribe(new Action1<Void>() {
          @Override public void call(Void ignored) {
            loadSessions();
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            new ErrorDialog.ErrorDialogBuilder(getContext()).setError(throwable).show();
          }
        }));
  }
}

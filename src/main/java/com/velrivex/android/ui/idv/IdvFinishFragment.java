/*
 * Final verification screen: on each resume it subscribes to the submission of the collected
 * photos, showing progress in a ProgressView and, when the submission ends, changing the text and
 * enabling the button. The button's tag records how the submission ended, and a click uses it to
 * close or restart the flow through the host activity.
 */
package com.velrivex.android.ui.idv;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.IdvManager;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ProgressButton;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class IdvFinishFragment extends ToolbarFragment {

    public static IdvFinishFragment newInstance() {
        return new IdvFinishFragment();
    }

    @Inject IdvManager idvUploader;
    @Inject CustomerRepository customerStore;

    /**
     * Cleared in onPause so no update reaches the views while paused, and refilled on the next
     * resume.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();

    @BindView(R.id.image)
    ProgressView mProgressView;
    @BindView(R.id.text1)
    TextView mTextView;
    @BindView(R.id.button)
    ProgressButton mButton;

    private IdvFlowListener listener;

    @Override public void onAttach(final Context context) {
        super.onAttach(context);
        listener = (IdvFlowListener) context;
    }

    @Override public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CircleApp.getInstance().getAppComponent().inject(this);
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_idv_jumio_finish, container, false);
        ButterKnife.bind(this, view);

        // The button stays disabled, with no tag, until the submission completes or fails.
        mButton.setEnabled(false);
        mTextView.setText(getString(R.string.idv_finish_instructions_pending));

        return view;
    }

    @Override public void onStart() {
        super.onStart();
        // Shows the toolbar and status bar colour again after camera screens hid them.
        listener.onDone();
    }

    @Override public void onResume() {
        super.onResume();
        // Each resume builds a new observable, so submitPhotos is called again after every pause.
        final Observable<?> statusObservable = buildStatusObservable();

        subscriptions
                .add(statusObservable
                        .subscribe(mProgressView));
        // The second subscriber drives the text and button; through replay(1) with autoConnect it
        // shares the one source connection that the progress view opened, getting the latest item
        // replayed.
        subscriptions
                .add(statusObservable
                        .subscribe(new Action1<Object>() { // ignore next on complete
                            @Override public void call(final Object o) {

                            }
                        }, new Action1<Throwable>() {
                            @Override public void call(final Throwable throwable) {
                                onError(throwable);
                            }

                            // On failure the button offers a retake, and the "error" tag makes a
                            // click restart the flow.
                            public void onError(final Throwable throwable) {
                                mTextView.setText(getString(R.string.idv_finish_instructions_error));
                                mButton.setEnabled(true);
                                mButton.setTextSelector(R.string.idv_finish_buttons_retake);
                                mButton.setTag("error");
                            }
                        }, new Action0() {
                            @Override public void call() {
                                // The email appears only when a customer is stored, but the button
                                // is enabled either way.
                                final Customer customer = customerStore.getCustomer();
                                if (customer != null) {
                                    mTextView.setText(getString(R.string.idv_finish_instructions_complete, customer.primaryEmail()));
                                }
                                mButton.setEnabled(true);
                                mButton.setTag("complete");
                            }
                        }));
    }

    @Override public void onPause() {
        super.onPause();
        subscriptions.clear();
    }

    @OnClick(R.id.button) @SuppressWarnings("unused") void onClick() {
        final String tag = (String) mButton.getTag();
        // The tag picks the action: "complete" closes the flow, "error" restarts it, and any other
        // tag does nothing.
        switch (tag) {
            case "complete":
                listener.closeIdv();
                break;
            case "error":
                listener.restartIdv();
                break;
            default:
                // nop
        }
    }

    private Observable<?> buildStatusObservable() {
        // replay(1).autoConnect connects the source on the first subscription and replays its last
        // item to later ones; results are delivered on the main thread for view updates.
        return idvUploader.submitPhotos()
                .replay(1)
                .autoConnect()
                .observeOn(AndroidSchedulers.mainThread());
    }
}

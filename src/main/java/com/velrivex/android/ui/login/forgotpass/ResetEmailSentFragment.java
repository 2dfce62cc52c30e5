/*
 * Confirmation screen shown after a reset email is sent. It displays a message containing the
 * address and, when done is tapped, passes the same address back to its host, which must implement
 * the listener.
 */
package com.velrivex.android.ui.login.forgotpass;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.R;
import com.velrivex.android.ui.ToolbarFragment;

public final class ResetEmailSentFragment extends ToolbarFragment {

    @BindView(R.id.description)
    TextView mMessageView;

    private ResetEmailSentListener listener;

    public static ResetEmailSentFragment newInstance(String email) {
        ResetEmailSentFragment fragment = new ResetEmailSentFragment();
        Bundle nArguments = new Bundle();
        // Stored even when null; the message and the done callback both read this key.
        nArguments.putString("extra_email", email);
        fragment.setArguments(nArguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host does not implement the listener.
        listener = (ResetEmailSentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password_success,
                container, false);
        setUnbinder(ButterKnife.bind(this, view));

        // The address fills the placeholder of the success string resource.
        mMessageView.setText(
                getString(R.string.reset_password_success,
                        getArguments().getString("extra_email")));
        return view;
    }

    @OnClick(R.id.done_button)
    void onDoneClicked() {
        // Reads the address from the arguments rather than from a field, so it survives
        // recreation.
        listener.onEmailConfirmed(
                getArguments().getString("extra_email"));
    }

    public interface ResetEmailSentListener {
        void onEmailConfirmed(String email);
    }
}

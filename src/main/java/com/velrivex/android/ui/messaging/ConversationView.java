package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.messaging.models.Conversation;

import java.util.Collections;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The transcript of one conversation: the interactions of the {@link ConversationPresenter}'s
 * conversation, newest at the bottom; older ones are loaded when the list is scrolled to its top,
 * newer ones are polled while the screen is resumed.
 */
public class ConversationView extends FrameLayout {

    @Inject CustomerRepository customerRepository;
    @Inject ConversationApi conversationApi;

    final ConversationPresenter presenter;
    final RecyclerView recyclerView;
    final ProgressBar progressBar;
    final InteractionsAdapter adapter;
    final LinearLayoutManager layoutManager;

    final CompositeSubscription subscriptions = new CompositeSubscription();
    final CompositeSubscription resumeSubscriptions = new CompositeSubscription();

    boolean loadingOlder;
    boolean hasOlder = true;

    public ConversationView(Context context, ConversationPresenter presenter) {
        super(context);
        this.presenter = presenter;
        inflate(context, R.layout.conversation_view, this);
        CircleApp.getInstance().getAppComponent().inject(this);

        recyclerView = findViewById(R.id.recycler);
        progressBar = findViewById(R.id.progress_bar);

        adapter = new InteractionsAdapter(context);
        // Interactions are sorted newest first: lay the newest out at the bottom
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                int visibleCount = layoutManager.getChildCount();
                int totalCount = layoutManager.getItemCount();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (totalCount > 0 && visibleCount + firstVisible >= totalCount) {
                    loadOlderInteractions();
                }
            }
        });
    }

    public void setSelectedRequestId(String requestId) {
        adapter.setFilterText(requestId);
    }

    public void setOnRequestInteractionButtonClickedListener(RequestInteractionView.InteractionListener listener) {
        adapter.setRequestCallback(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        subscriptions.add(presenter.observeConversation()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.<Conversation>suppressErrors())
                .subscribe(new Action1<Conversation>() {
                    @Override
                    public void call(Conversation conversation) {
                        progressBar.setVisibility(GONE);
                        adapter.setConversation(conversation);
                    }
                }));

        // Interactions sent from this screen show up right away, at the bottom
        subscriptions.add(presenter.observeAddedInteractions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessagingItem>() {
                    @Override
                    public void call(MessagingItem item) {
                        adapter.updateInteractions(Collections.singletonList(item));
                        recyclerView.scrollToPosition(0);
                    }
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.clear();
        resumeSubscriptions.clear();
        loadingOlder = false;
    }

    public void resume() {
        resumeSubscriptions.clear();
        resumeSubscriptions.add(presenter.pollNewerInteractions()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.<Conversation>suppressErrors())
                .subscribe(new Action1<Conversation>() {
                    @Override
                    public void call(Conversation conversation) {
                        if (!conversation.interactions().isEmpty()) {
                            adapter.updateInteractions(conversation.interactions());
                        }
                    }
                }));
    }

    public void pause() {
        resumeSubscriptions.clear();
    }

    void loadOlderInteractions() {
        if (loadingOlder || !hasOlder) {
            return;
        }
        loadingOlder = true;
        subscriptions.add(presenter.loadOlderInteractions()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingOlder = false;
                    }
                })
                .compose(RxUtils.<Conversation>suppressErrors())
                .subscribe(new Action1<Conversation>() {
                    @Override
                    public void call(Conversation conversation) {
                        if (conversation.interactions().isEmpty()) {
                            hasOlder = false;
                        } else {
                            adapter.updateInteractions(conversation.interactions());
                        }
                    }
                }));
    }
}

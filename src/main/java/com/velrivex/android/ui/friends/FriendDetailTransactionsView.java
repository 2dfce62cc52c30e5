package com.velrivex.android.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.story.StoryRepository;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.api.v4.models.response.story.StatefulStory;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.api.v4.models.response.story.TransactionStory;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.OrientationDividerDecoration;
import com.velrivex.android.ui.messaging.transactions.DateSeparatorItem;
import com.velrivex.android.ui.story.StoryFormatter;
import com.velrivex.android.ui.transactions.TransactionDetailActivity;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.MoneyFormatter;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * The body of {@link FriendDetailActivity}: the friend at the top, then the transactions with them, pending
 * ones first, then the finished ones by day. Further history loads as the list is scrolled to its end. The
 * list loads again whenever the customer's balance changes, as it does when money moved.
 */
public class FriendDetailTransactionsView extends FrameLayout {

  /**
   * The friend shown at the top of the list.
   */
  @AutoValue
  public abstract static class HeaderItem {
    public static HeaderItem create(Profile profile) {
      return new TransactionHeader(profile);
    }

    public abstract Profile getProfile();
  }

  static final int TYPE_HEADER = 0;
  static final int TYPE_DATE = 1;
  static final int TYPE_STORY = 2;

  @Inject CustomerRepository detailApi;
  @Inject StoryRepository transactionApi;

  @BindView(R.id.friend_detail_transactions_recycler) RecyclerView recyclerView;
  @BindView(R.id.friend_detail_transactions_progress) ProgressBar progressBar;

  final CompositeSubscription subscriptions = new CompositeSubscription();
  final TransactionsAdapter adapter = new TransactionsAdapter();
  final LinearLayoutManager layoutManager;

  Profile profile;
  /** The friend's stories loaded so far, newest first. */
  final List<Story> stories = new ArrayList<>();
  /** The last finished story of the history loaded so far, where the next page starts. */
  Story lastHistoryStory;
  boolean hasMoreHistory = false;
  Subscription pageSubscription;

  public FriendDetailTransactionsView(Context context) {
    this(context, null);
  }

  public FriendDetailTransactionsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FriendDetailTransactionsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    CircleApp.getInstance().getAppComponent().inject(this);
    LayoutInflater.from(context).inflate(R.layout.friend_detail_transactions_view, this, true);
    ButterKnife.bind(this);

    layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new OrientationDividerDecoration(
        ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider, null),
        LinearLayoutManager.VERTICAL));
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView r, int dx, int dy) {
        int visibleCount = layoutManager.getChildCount();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (visibleCount + firstVisible >= layoutManager.getItemCount()) {
          loadMore();
        }
      }
    });
  }

  public void setProfile(Profile profile) {
    this.profile = profile;
    adapter.setItems(buildItems());
    if (isAttachedToWindow()) {
      subscribe();
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (profile != null) {
      subscribe();
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    subscriptions.clear();
    pageSubscription = null;
  }

  void subscribe() {
    subscriptions.clear();
    pageSubscription = null;
    progressBar.setVisibility(VISIBLE);

    subscriptions.add(detailApi.observeCustomer()
        .filter(RxUtils.NOT_NULL)
        .map(new Func1<Customer, Money>() {
          @Override public Money call(Customer customer) {
            return customer.getAvailableBalance();
          }
        })
        .distinctUntilChanged()
        .switchMap(new Func1<Money, Observable<List<Story>>>() {
          @Override public Observable<List<Story>> call(Money balance) {
            return Observable.combineLatest(
                transactionApi.fetchTransactions(null),
                transactionApi.fetchTransactionHistory(null),
                new Func2<List<Story>, List<Story>, List<Story>>() {
                  @Override public List<Story> call(List<Story> pending, List<Story> history) {
                    List<Story> all = new ArrayList<>(pending.size() + history.size());
                    all.addAll(pending);
                    all.addAll(history);
                    return all;
                  }
                });
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Story>>() {
          @Override public void call(List<Story> all) {
            progressBar.setVisibility(GONE);
            stories.clear();
            lastHistoryStory = null;
            addPage(all);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            progressBar.setVisibility(GONE);
            ErrorReporter.report(throwable);
          }
        }));
  }

  /**
   * Loads the page of history before the last story loaded, unless one is loading or the history ended.
   */
  void loadMore() {
    if (!hasMoreHistory || lastHistoryStory == null || pageSubscription != null) {
      return;
    }
    pageSubscription = transactionApi.fetchTransactionsBefore(lastHistoryStory, null)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Story>>() {
          @Override public void call(List<Story> page) {
            pageSubscription = null;
            addPage(page);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            pageSubscription = null;
            ErrorReporter.report(throwable);
          }
        });
    subscriptions.add(pageSubscription);
  }

  void addPage(List<Story> page) {
    hasMoreHistory = false;
    for (Story story : page) {
      if (!StatefulStory.SimpleState.PENDING.equals(story.getSimpleState())) {
        lastHistoryStory = story;
        hasMoreHistory = true;
      }
      if (isWithFriend(story)) {
        stories.add(story);
      }
    }
    adapter.setItems(buildItems());
  }

  boolean isWithFriend(Story story) {
    Profile other = story.otherCustomer();
    return profile != null && profile.publicId() != null && other != null
        && profile.publicId().equals(other.publicId());
  }

  /**
   * The header, then the pending stories under one separator and the finished ones under one per day.
   */
  List<Object> buildItems() {
    List<Object> items = new ArrayList<>();
    if (profile != null) {
      items.add(HeaderItem.create(profile));
    }
    boolean pendingSeparatorAdded = false;
    Calendar lastDay = null;
    for (Story story : stories) {
      if (StatefulStory.SimpleState.PENDING.equals(story.getSimpleState())) {
        if (!pendingSeparatorAdded) {
          items.add(DateSeparatorItem.create(true, story.createDate()));
          pendingSeparatorAdded = true;
        }
      } else {
        Calendar day = Calendar.getInstance();
        day.setTime(story.createDate());
        if (lastDay == null || day.get(Calendar.YEAR) != lastDay.get(Calendar.YEAR)
            || day.get(Calendar.DAY_OF_YEAR) != lastDay.get(Calendar.DAY_OF_YEAR)) {
          items.add(DateSeparatorItem.create(false, story.createDate()));
          lastDay = day;
        }
      }
      items.add(story);
    }
    return items;
  }

  class TransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Object> items = new ArrayList<>();

    void setItems(List<Object> items) {
      this.items = items;
      notifyDataSetChanged();
    }

    @Override public int getItemViewType(int position) {
      Object item = items.get(position);
      if (item instanceof HeaderItem) {
        return TYPE_HEADER;
      } else if (item instanceof DateSeparatorItem) {
        return TYPE_DATE;
      }
      return TYPE_STORY;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      if (viewType == TYPE_HEADER) {
        return new HeaderHolder(inflater.inflate(R.layout.friend_detail_transactions_header, parent, false));
      } else if (viewType == TYPE_DATE) {
        return new DateHolder(inflater.inflate(R.layout.transaction_list_header_view, parent, false));
      }
      return new StoryHolder(inflater.inflate(R.layout.transaction_list_item_view, parent, false));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Object item = items.get(position);
      if (holder instanceof HeaderHolder) {
        ((HeaderHolder) holder).bind((HeaderItem) item);
      } else if (holder instanceof DateHolder) {
        ((DateHolder) holder).bind((DateSeparatorItem) item);
      } else {
        ((StoryHolder) holder).bind((Story) item);
      }
    }

    @Override public int getItemCount() {
      return items.size();
    }
  }

  static class HeaderHolder extends RecyclerView.ViewHolder {
    final AvatarImageView avatar;
    final TextView name;

    HeaderHolder(View itemView) {
      super(itemView);
      avatar = (AvatarImageView) itemView.findViewById(R.id.friend_detail_transactions_header_avatar);
      name = (TextView) itemView.findViewById(R.id.friend_detail_transactions_header_name);
    }

    void bind(HeaderItem item) {
      avatar.setAvatar(item.getProfile().avatar());
      name.setText(item.getProfile().displayNameWithRaw());
    }
  }

  static class DateHolder extends RecyclerView.ViewHolder {
    final TextView text;

    DateHolder(View itemView) {
      super(itemView);
      text = (TextView) itemView.findViewById(R.id.transaction_list_header_text);
    }

    void bind(DateSeparatorItem item) {
      if (item.isPending()) {
        text.setText(R.string.status_running);
      } else {
        text.setText(StoryFormatter.formatLongDate(itemView.getContext(), item.getDate()));
      }
    }
  }

  static class StoryHolder extends RecyclerView.ViewHolder {
    final ImageView image;
    final TextView text1;
    final TextView text2;

    StoryHolder(View itemView) {
      super(itemView);
      image = (ImageView) itemView.findViewById(R.id.transaction_list_item_image);
      text1 = (TextView) itemView.findViewById(R.id.transaction_list_item_text1);
      text2 = (TextView) itemView.findViewById(R.id.transaction_list_item_text2);
    }

    void bind(final Story story) {
      final Context context = itemView.getContext();
      image.setImageResource(StoryFormatter.getStoryIconRes(story));
      text1.setText(StoryFormatter.getStoryText(context, story));
      Money amount = story instanceof TransactionStory
          ? ((TransactionStory) story).primaryAmount() : story.fromAmount();
      text2.setText(MoneyFormatter.format(amount));
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          context.startActivity(new Intent(context, TransactionDetailActivity.class)
              .putExtra("com.velrivex.android.Transaction", story));
        }
      });
    }
  }
}

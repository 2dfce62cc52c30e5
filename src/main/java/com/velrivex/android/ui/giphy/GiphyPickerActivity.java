package com.velrivex.android.ui.giphy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.giphy.GiphyService;
import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.velrivex.android.api.giphy.models.response.GiphyResponse;
import com.velrivex.android.glide.ListPreloaderScrollListener;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Picks a GIF: the trending GIFs, or the GIFs matching what is typed in the search box, in a two
 * column grid that loads further pages as it is scrolled (or a line that says none was found). The
 * picked {@link GiphyItem} is the result, in the extra {@code com.velrivex.android.Giphy} (see
 * {@link #getResult(Intent)}).
 */
public class GiphyPickerActivity extends SessionGuardActivity {

    static final String EXTRA_GIPHY = "com.velrivex.android.Giphy";
    static final int PAGE_SIZE = 25;
    static final int SPAN_COUNT = 2;

    @Inject GiphyService giphyService;

    Toolbar toolbar;
    EditText searchInput;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView emptyView;

    final GiphyAdapter adapter = new GiphyAdapter();
    final CompositeSubscription subscriptions = new CompositeSubscription();

    String query = "";
    int nextOffset;
    int totalCount;
    boolean loading;

    /**
     * The GIF a {@link GiphyPickerActivity} returned, or null.
     */
    public static GiphyItem getResult(Intent data) {
        return data != null ? (GiphyItem) data.getParcelableExtra(EXTRA_GIPHY) : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giphy_picker);
        CircleApp.getInstance().getAppComponent().inject(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchInput = (EditText) findViewById(R.id.search_text);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyView = (TextView) findViewById(R.id.empty);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        final StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Load the images of the items just below the visible ones ahead of time
        final ViewPreloadSizeProvider<GiphyItem> sizeProvider = new ViewPreloadSizeProvider<>();
        adapter.sizeProvider = sizeProvider;
        recyclerView.addOnScrollListener(new ListPreloaderScrollListener<>(
                new ListPreloader.PreloadModelProvider<GiphyItem>() {
                    @Override
                    public List<GiphyItem> getPreloadItems(int position) {
                        return position < adapter.items.size()
                                ? Collections.singletonList(adapter.items.get(position))
                                : Collections.<GiphyItem>emptyList();
                    }

                    @Override
                    public GenericRequestBuilder getPreloadRequestBuilder(GiphyItem item) {
                        return Glide.with(GiphyPickerActivity.this).load(item);
                    }
                }, sizeProvider, PAGE_SIZE));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                int[] last = layoutManager.findLastVisibleItemPositions(null);
                int lastVisible = RecyclerView.NO_POSITION;
                for (int position : last) {
                    lastVisible = Math.max(lastVisible, position);
                }
                if (lastVisible >= adapter.getItemCount() - SPAN_COUNT * 2) {
                    loadMore();
                }
            }
        });

        // The trending GIFs while the search box is empty, the matching ones otherwise
        subscriptions.add(RxTextView.textChanges(searchInput)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(CharSequence text) {
                        return text.toString().trim();
                    }
                })
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Func1<String, Observable<GiphyResponse>>() {
                    @Override
                    public Observable<GiphyResponse> call(String newQuery) {
                        query = newQuery;
                        nextOffset = 0;
                        totalCount = 0;
                        loading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        return fetch(newQuery, 0);
                    }
                })
                .subscribe(new Action1<GiphyResponse>() {
                    @Override
                    public void call(GiphyResponse response) {
                        adapter.setItems(response.data());
                        recyclerView.scrollToPosition(0);
                        onPageLoaded(response);
                    }
                }));
    }

    Observable<GiphyResponse> fetch(String query, int offset) {
        Observable<GiphyResponse> request = TextUtils.isEmpty(query)
                ? giphyService.fetchTrendingGifs(PAGE_SIZE, offset)
                : giphyService.searchGifs(query, PAGE_SIZE, offset);
        return request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<GiphyResponse>>() {
                    @Override
                    public Observable<GiphyResponse> call(Throwable throwable) {
                        loading = false;
                        progressBar.setVisibility(View.GONE);
                        new ErrorDialog.ErrorDialogBuilder(GiphyPickerActivity.this).setError(throwable).show();
                        return Observable.empty();
                    }
                });
    }

    void onPageLoaded(GiphyResponse response) {
        loading = false;
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        GiphyResponse.Pagination pagination = response.pagination();
        if (pagination != null) {
            nextOffset = pagination.offset() + pagination.count();
            totalCount = pagination.totalCount() != null ? pagination.totalCount() : nextOffset;
        } else {
            nextOffset += response.data().size();
            totalCount = nextOffset;
        }
    }

    void loadMore() {
        if (loading || nextOffset >= totalCount) {
            return;
        }
        loading = true;
        final String pageQuery = query;
        subscriptions.add(fetch(pageQuery, nextOffset)
                .subscribe(new Action1<GiphyResponse>() {
                    @Override
                    public void call(GiphyResponse response) {
                        if (pageQuery.equals(query)) {
                            adapter.addItems(response.data());
                            onPageLoaded(response);
                        }
                    }
                }));
    }

    void onGifPicked(GiphyItem item) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_GIPHY, item));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    class GiphyAdapter extends RecyclerView.Adapter<GiphyViewHolder> {
        final List<GiphyItem> items = new ArrayList<>();
        ViewPreloadSizeProvider<GiphyItem> sizeProvider;

        void setItems(List<GiphyItem> newItems) {
            items.clear();
            items.addAll(newItems);
            items.removeAll(Collections.singleton(null)); // items that failed to parse
            notifyDataSetChanged();
        }

        void addItems(List<GiphyItem> newItems) {
            items.addAll(newItems);
            items.removeAll(Collections.singleton(null)); // items that failed to parse
            notifyDataSetChanged();
        }

        @Override
        public GiphyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (sizeProvider != null) {
                sizeProvider.setView(imageView);
            }
            return new GiphyViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(GiphyViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class GiphyViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        GiphyViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }

        void bind(final GiphyItem item) {
            // Each cell keeps the GIF's aspect ratio at the width of one column
            int columnWidth = recyclerView.getWidth() / SPAN_COUNT;
            float aspectRatio = item.aspectRatio();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = columnWidth > 0 && aspectRatio > 0
                    ? Math.round(columnWidth / aspectRatio)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(layoutParams);

            Glide.with(GiphyPickerActivity.this).load(item).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGifPicked(item);
                }
            });
        }
    }
}

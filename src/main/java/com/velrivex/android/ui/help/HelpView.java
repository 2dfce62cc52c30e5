package com.velrivex.android.ui.help;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.HelpManager;
import com.velrivex.android.models.HelpArticle;
import com.velrivex.android.reactive.RxUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The help articles: their titles in a list; tapping one shows the article.
 */
public final class HelpView extends FrameLayout {

  @Inject HelpManager helpManager;

  @BindView(R.id.help_articles) ListView articlesList;
  @BindView(R.id.progress_bar) ProgressBar progressBar;

  ArticleAdapter adapter;
  AlertDialog articleDialog;
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  public HelpView(Context context) {
    this(context, null);
  }

  public HelpView(Context context, AttributeSet attrs) {
    super(context, attrs);

    CircleApp.getInstance().getAppComponent().inject(this);

    LayoutInflater.from(context).inflate(R.layout.help_view, this);
    ButterKnife.bind(this);

    adapter = new ArticleAdapter(context);
    articlesList.setAdapter(adapter);
    articlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showArticle(adapter.getItem(position));
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The manager answers a fallback article when the articles cannot be had
    subscriptions.add(helpManager.getHelpArticles()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            progressBar.setVisibility(VISIBLE);
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            progressBar.setVisibility(GONE);
          }
        })
        .subscribe(new Action1<List<HelpArticle>>() {
          @Override public void call(List<HelpArticle> articles) {
            adapter.clear();
            adapter.addAll(articles);
          }
        }, RxUtils.logError()));
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    subscriptions.clear();
    if (articleDialog != null) {
      articleDialog.dismiss();
    }
  }

  void showArticle(HelpArticle article) {
    articleDialog = new AlertDialog.Builder(getContext())
        .setTitle(article.title())
        .setMessage(Html.fromHtml(article.body()))
        .setPositiveButton(R.string.ok, null)
        .show();
  }

  /** Rows show the article's title. */
  static final class ArticleAdapter extends ArrayAdapter<HelpArticle> {
    ArticleAdapter(Context context) {
      super(context, android.R.layout.simple_list_item_1, new ArrayList<HelpArticle>());
    }

    @Override public View getView(int position, View convertView, android.view.ViewGroup parent) {
      final View view = super.getView(position, convertView, parent);
      ((android.widget.TextView) view).setText(getItem(position).title());
      return view;
    }
  }
}

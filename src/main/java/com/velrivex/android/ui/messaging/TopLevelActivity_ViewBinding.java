/*
 * Connects a TopLevelActivity to its layout. The constructor looks up each required view in source
 * by id, stores it in the activity's fields and attaches debounced click listeners that call the
 * activity's handlers for the expanded view, request, groups and send-money actions. It keeps its
 * own references to those four clickable views so unbind can detach their listeners after nulling
 * every field it set. unbind may run only once.
 */
package com.velrivex.android.ui.messaging;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.messaging.transactions.TransactionsListView;
import com.velrivex.android.ui.widget.SlidingTabLayout;

public class TopLevelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private TopLevelActivity target;

  private View viewExpandedView;

  private View viewRequestMoney;

  private View viewGroupsAction;

  private View viewSendMoney;

  public TopLevelActivity_ViewBinding(final TopLevelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field or
    // method in that error.
    target.fabActions = Utils.findRequiredView(source, R.id.fab_actions, "field 'fabActions'");
    view = Utils.findRequiredView(source, R.id.expanded_view, "field 'expandedView' and method 'onClickExpandedView'");
    target.expandedView = view;
    viewExpandedView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExpandedView();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_money, "field 'requestMoneyAction' and method 'onClickRequestFabView'");
    target.requestMoneyAction = view;
    viewRequestMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRequestFabView();
      }
    });
    view = Utils.findRequiredView(source, R.id.groups_action, "field 'groupsAction' and method 'onClickNewChat'");
    target.groupsAction = view;
    viewGroupsAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNewChat();
      }
    });
    // These views get typed fields but no click handlers; findRequiredViewAsType also checks that
    // each one is of the stated class.
    target.groupsActionTextView = Utils.findRequiredViewAsType(source, R.id.groups_label, "field 'groupsActionTextView'", TextView.class);
    target.requestMoneyActionTextView = Utils.findRequiredViewAsType(source, R.id.request_label, "field 'requestMoneyActionTextView'", TextView.class);
    target.sendMoneyActionTextView = Utils.findRequiredViewAsType(source, R.id.send_money_label, "field 'sendMoneyActionTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tabs, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.fabGroups = Utils.findRequiredViewAsType(source, R.id.groups_fab, "field 'fabGroups'", FloatingActionButton.class);
    target.fabRequest = Utils.findRequiredViewAsType(source, R.id.request_fab, "field 'fabRequest'", FloatingActionButton.class);
    target.drawerView = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerView'", DrawerLayout.class);
    target.conversationListView = Utils.findRequiredViewAsType(source, R.id.conversation_list_view, "field 'conversationListView'", ConversationListView.class);
    target.transactionsListView = Utils.findRequiredViewAsType(source, R.id.transactions_list_view, "field 'transactionsListView'", TransactionsListView.class);
    // The send-money view has a click handler but no activity field, so the binding's own
    // reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.send_money, "method 'onClickFab'");
    viewSendMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFab();
      }
    });
  }

  @Override
  public void unbind() {
    TopLevelActivity target = this.target;
    // Reads the target into a local and clears the field first, so a repeated unbind fails with
    // IllegalStateException instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity, leaving it holding no views from
    // this layout.
    target.fabActions = null;
    target.expandedView = null;
    target.requestMoneyAction = null;
    target.groupsAction = null;
    target.groupsActionTextView = null;
    target.requestMoneyActionTextView = null;
    target.sendMoneyActionTextView = null;
    target.toolbar = null;
    target.viewPager = null;
    target.slidingTabLayout = null;
    target.fab = null;
    target.fabGroups = null;
    target.fabRequest = null;
    target.drawerView = null;
    target.conversationListView = null;
    target.transactionsListView = null;

    // Listeners are removed through the binding's own references, since the send-money view has no
    // activity field to reach it by.
    viewExpandedView.setOnClickListener(null);
    viewExpandedView = null;
    viewRequestMoney.setOnClickListener(null);
    viewRequestMoney = null;
    viewGroupsAction.setOnClickListener(null);
    viewGroupsAction = null;
    viewSendMoney.setOnClickListener(null);
    viewSendMoney = null;
  }
}

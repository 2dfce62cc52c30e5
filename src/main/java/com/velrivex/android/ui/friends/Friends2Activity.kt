/*
 * Shows the friends screen: a three-tab pager (find, invite, share) under a toolbar whose search
 * action opens an animated overlay that searches friends, recent contacts and device contacts
 * together. Device contacts are read through a loader, grouped per contact in loadContacts and
 * pushed into the invite view's subject. That subject, the filtered friend list, the recent
 * contacts and the typed query are combined into one sorted list for the search adapter. Tapping a
 * result closes the overlay, then opens the friend's detail screen or invites a device contact by
 * SMS or email. Invites use a cached referral program observable built in onCreate; invite streams
 * are cancelled on pause, the rest on destroy.
 */
package com.velrivex.android.ui.friends

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.speech.RecognizerIntent
import android.support.v4.app.LoaderManager
import android.support.v4.content.ContextCompat
import android.support.v4.content.CursorLoader
import android.support.v4.content.Loader
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.velrivex.android.CircleApp
import com.velrivex.android.R
import com.velrivex.android.analytics.EventBus
import com.velrivex.android.analytics.events.ContactPermissionRejectedEvent
import com.velrivex.android.analytics.events.ContactPermissionGrantedEvent
import com.velrivex.android.analytics.events.NewScreenEvent
import com.velrivex.android.analytics.events.SentInviteEvent
import com.velrivex.android.api.ContactUploader
import com.velrivex.android.api.CustomerRepository
import com.velrivex.android.api.CustomerSettings
import com.velrivex.android.api.DeviceSettings
import com.velrivex.android.api.ReferralManager
import com.velrivex.android.api.v4.models.response.ReferralIncentiveProgram
import com.velrivex.android.api.v4.models.response.story.Profile
import com.velrivex.android.schedulers.AppSchedulers
import com.velrivex.android.ui.ContactPickerAdapter
import com.velrivex.android.ui.SessionGuardActivity
import com.velrivex.android.ui.widget.SlidingTabLayout
import com.velrivex.android.ui.widget.bottomsheet.BottomSheet
import com.velrivex.android.ui.widget.bottomsheet.BottomSheetItem
import com.velrivex.android.ui.widget.bottomsheet.ItemAdapter
import com.velrivex.android.util.DimensionUtils
import com.velrivex.android.util.MessagingText
import com.velrivex.android.util.PhoneNumbers
import com.velrivex.android.util.ShareUtils
import com.velrivex.android.util.ThemeAttributes
import com.velrivex.android.ResourceIds.ViewIds

import java.text.Collator
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.Pair

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

/**
 * Also acts as the loader callback for device contacts, so every cursor the loader produces ends
 * up in loadContacts.
 */
class Friends2Activity : SessionGuardActivity(), LoaderManager.LoaderCallbacks<Cursor> {
  @Inject lateinit var customerManager: CustomerRepository
  @Inject lateinit var customerSettings: CustomerSettings
  @Inject lateinit var contactManager: ContactUploader
  @Inject lateinit var deviceSettings: DeviceSettings
  @Inject lateinit var analyticsEvents: EventBus
  @Inject lateinit var referralManager: ReferralManager

  /**
   * Lazy, so the same instance is handed to the pager each time page 0 is instantiated.
   */
  val friendsFindView: FriendsFindView by lazy { FriendsFindView(this) }
  /**
   * Created on first access, which happens in onCreate when the search stream reads its
   * contactsSubject, so the permission listener is attached before the pager shows it.
   */
  val friendsInviteView: FriendsInviteView by lazy {
    FriendsInviteView(this).apply {
      setOnPermissionRequestClickListener(object: FriendsInviteAdapter.OnPermissionRequestClickListener {
        override fun onPermissionRequestClick() {
          // Runtime permission requests exist only from API 23; on older versions the permission
          // comes with the install and the click does nothing.
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The result arrives in onRequestPermissionsResult, which compares the request code
            // against contactsPermissionRequestCode.
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), FriendsContactPermissionsActivity.contactsRequestCode)
          }
        }
      })
    }
  }
  val friendsShareView: ReferralShareView by lazy { ReferralShareView(this) }
  /**
   * Lazy because the item exists only after inflateMenu in onCreate; reading it earlier would find
   * no item.
   */
  val searchItem: MenuItem by lazy { findViewById<Toolbar>(ViewIds.toolbar).menu.findItem(R.id.search) }
  /**
   * Shared by the search list and the invite flow; invited ids are added to it from both the click
   * listener and the search stream.
   */
  val searchAdapter = InviteContactsAdapter()
  /**
   * Assigned once in onCreate and cached, so every invite reuses the first program value instead
   * of fetching again.
   */
  lateinit var referralIncentiveProgramObservable: Observable<ReferralIncentiveProgram>
  /**
   * Makes the Facebook zero-state counter advance at most once per activity instance, however
   * often the find tab is selected.
   */
  var facebookPromptShown = false

  /**
   * Holds streams that live for the whole activity; cleared only in onDestroy.
   */
  val subscriptions = CompositeSubscription()
  /**
   * Holds invite streams only; cleared in onPause so a pending delayed SMS or email call does not
   * fire after the screen leaves the foreground. clear() keeps the composite reusable for later
   * invites.
   */
  private val referralSubscriptions = CompositeSubscription()
  /**
   * Starts with an empty query so combineLatest and the icon toggle get a first value before the
   * user types.
   */
  private val searchQuerySubject = BehaviorSubject.create("")

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    CircleApp.getInstance().appComponent.inject(this)

    setContentView(R.layout.friends2_activity)
    overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out)

    // Starts the contacts loader; if permission is granted its cursor is delivered to
    // onLoadFinished and from there into loadContacts.
    supportLoaderManager.initLoader(0, null, this)

    findViewById<RecyclerView>(ViewIds.search_recycler).layoutManager = LinearLayoutManager(this)
    findViewById<RecyclerView>(ViewIds.search_recycler).isNestedScrollingEnabled = true
    findViewById<RecyclerView>(ViewIds.search_recycler).addItemDecoration(InsetDividerDecoration(this))

    // amb subscribes to both sources and keeps whichever emits first, dropping the other. The
    // creation branch is deferred so it only runs on subscription, and retryWhen resubscribes to
    // it after every error with a fixed 10 second wait and no attempt limit.
    referralIncentiveProgramObservable = Observable.amb(
        referralManager.observeReferralProgram(),
        Observable.defer { referralManager.createReferralCode() }.retryWhen(
            RetryWithDelay(10)
        ))
      .cache()

    // Each branch closes the search overlay; the closing animation then opens a profile or starts
    // an invite once the overlay is gone.
    searchAdapter.setOnItemClickListener(object : InviteContactsAdapter.OnInviteClickListener {
      override fun onContactClick(fromContacts: Boolean, searchable: InviteContactsAdapter.ContactItem) {
        when (searchable) {
          is InviteContactsAdapter.ContactItem.DeviceContact -> {
            // The invited flag is stored before the invite is actually sent, so the contact shows
            // as invited even if the user backs out of the SMS or email step.
            customerSettings.setContactInvited(searchable.id, true)
            searchAdapter.addInvitedId(searchable.id)
            // Passing the contact (and no profile) makes animateSearch run the invite choice after
            // the closing animation.
            animateSearch(false, searchable, null)
          }
          is InviteContactsAdapter.ContactItem.FriendContact -> animateSearch(false, null, searchable.profile)
          is InviteContactsAdapter.ContactItem.SuggestedContact -> {
            animateSearch(false, null, searchable.profile)
          }
      }
    }})
    findViewById<RecyclerView>(ViewIds.search_recycler).adapter = searchAdapter

    findViewById<Toolbar>(ViewIds.toolbar).apply {
      title = getString(R.string.activity_friends_title)
      navigationIcon = ContextCompat.getDrawable(this@Friends2Activity, R.drawable.ic_close_white_24dp)
      setNavigationOnClickListener { finish() }
      // Must run before searchItem is first read on the next line, since that lazy lookup searches
      // this menu.
      inflateMenu(R.menu.friends2)
    }

    // Search is offered only with contacts permission; onRequestPermissionsResult updates this
    // when the user answers the prompt.
    searchItem.isVisible = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    (findViewById<Toolbar>(ViewIds.toolbar)).setOnMenuItemClickListener {
      animateSearch(true, null, null)
      true
    }

    // Tapping the dimmed backdrop or the back arrow closes the overlay without acting on any
    // contact.
    findViewById<FrameLayout>(ViewIds.dimmed).setOnClickListener {
      animateSearch(false, null, null)
    }
    findViewById<ImageView>(ViewIds.search_arrow).setOnClickListener {
      animateSearch(false, null, null)
    }
    findViewById<ImageView>(ViewIds.clear_search).setOnClickListener {
      // Clearing the text fires afterTextChanged with an empty query, which hides the clear icon
      // and reduces results to recents.
      findViewById<EditText>(ViewIds.edit_text).setText("")
    }

    findViewById<ViewPager>(ViewIds.pager).apply {
      adapter = FriendsPagerAdapter(this@Friends2Activity)
      // Opens on the invite tab (index 1) rather than the find tab.
      currentItem = 1
    }

    findViewById<SlidingTabLayout>(ViewIds.sliding_tabs).apply {
      val colors = intArrayOf(ContextCompat.getColor(this@Friends2Activity, R.color.white))
      setDistributeEvenly(true)
      setTabViewNoLeftOrRightPadding(true)
      setBackgroundColor(ThemeAttributes.getColorAttr(this@Friends2Activity, R.attr.colorPrimary))
      setSelectedIndicatorColors(*colors)
      setViewPager(this@Friends2Activity.findViewById<ViewPager>(ViewIds.pager))
      setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
          // track facebook card views for the find tab
          if (position == 0) {
            // With no loaded customer the comparison is null == false, which is false, so nothing
            // is counted.
            if (customerManager.customer?.hasFacebookAccountLinked() == false && !facebookPromptShown) {
              customerSettings.incrementFindZeroStateFacebookCardViews()
            }
            // Set on every visit to tab 0, including when no card was counted, so later visits
            // never count.
            facebookPromptShown = true
          }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(position: Int) {

        }
      })
    }

    // Subscribed only to trigger the fetch; its emissions are ignored here.
    subscriptions.add(customerManager.fetchRecentContacts()
      .compose(AppSchedulers.applySchedulers())
      .subscribe())
    // Toggles between the voice and clear icons only when the query switches between empty and
    // non-empty, thanks to distinctUntilChanged; typing more letters does not touch the views.
    subscriptions.add(searchQuerySubject
      .map {it.isEmpty()}
      .distinctUntilChanged()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { t ->
        if (t) {
          findViewById<ImageView>(ViewIds.clear_search).visibility = View.GONE
          findViewById<ImageView>(ViewIds.voice_search).visibility = View.VISIBLE
        } else {
          findViewById<ImageView>(ViewIds.clear_search).visibility = View.VISIBLE
          findViewById<ImageView>(ViewIds.voice_search).visibility = View.GONE
        }
      })

    findViewById<ImageView>(ViewIds.voice_search).setOnClickListener{
      // Request code 999 must match the check in onActivityResult, which writes the first
      // recognised phrase into the search box.
      var intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
      startActivityForResult(intent, 999)
    }

    // search
    subscriptions.add(Observable.combineLatest(contactManager.getFilteredContacts(),
        friendsInviteView.contactsSubject,
        searchQuerySubject,
        customerManager.observeRecentContacts(),
        { friends: List<Profile>, contacts: List<ContactPickerAdapter.Contact>, searchText: String, recents: List<Profile> ->
          val items = mutableListOf<InviteContactsAdapter.ContactItem>()

          // With an empty query only recents are shown, at most two: index 0 is added, index 1 is
          // added and then the loop breaks.
          if (searchText.isEmpty()) {
            for ((detracted, profile) in recents.withIndex()) {
              items.add(InviteContactsAdapter.ContactItem.SuggestedContact(profile.displayName()!!, profile))
              if (detracted >= 1) {
                break
              }
            }
          }

          // Collects contact ids (or public ids for friends without one) of matched friends so the
          // same person is not listed again as a device contact.
          val alreadyAdded = arrayListOf<String>()
          friends.forEach {
            val name = MessagingText.stripAccents(it.displayName())
            // An empty query skips every friend, so friends appear only while searching; a
            // substring match on the lowercased name is required.
            if (TextUtils.isEmpty(searchText) || name == null || !name.toLowerCase().contains(searchText.toLowerCase())) {
              return@forEach
            }
            if (customerSettings.isContactInvited(it.contactId())) {
              searchAdapter.addInvitedId(it.contactId()!!)
            }
            items.add(InviteContactsAdapter.ContactItem.FriendContact(it.displayName()!!, it))
            if (it.contactId() != null) {
              alreadyAdded.add(it.contactId()!!)
            } else if (it.publicId() != null) {
              alreadyAdded.add(it.publicId()!!)
            }
          }

          contacts.forEach {
            val name = MessagingText.stripAccents(it.name)
            // Device contacts follow the same substring rule and are also skipped when their id
            // already came in as a friend.
            if (TextUtils.isEmpty(searchText) || !name!!.toLowerCase().contains(searchText.toLowerCase()) || alreadyAdded.contains(it.id)) {
              return@forEach
            }
            if (customerSettings.isContactInvited(it.id)) {
              searchAdapter.addInvitedId(it.id)
            }
            items.add(InviteContactsAdapter.ContactItem.DeviceContact(it.id, it.name, it.avatarUrl, it.phoneNumbers, it.emails))
          }

          // Tertiary strength in the default locale makes differences in base letter, accent and
          // case all count when the comparator orders the items.
          val collator = Collator.getInstance()
          collator.strength = Collator.TERTIARY
          Collections.sort(items, Friends2ActivityJClosure(collator))

          // Returns an immutable copy so the adapter never holds the mutable builder list.
          items.toList()
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { t ->
          if (t.isEmpty()) {
            findViewById<View>(ViewIds.separator).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.search_layout).background = ContextCompat.getDrawable(this,R.drawable.white_background_rounded_corners)
            findViewById<RecyclerView>(ViewIds.search_recycler).setPadding(findViewById<RecyclerView>(ViewIds.search_recycler).paddingLeft, findViewById<RecyclerView>(ViewIds.search_recycler).paddingTop, findViewById<RecyclerView>(ViewIds.search_recycler).paddingRight,0)
          } else {
            findViewById<View>(ViewIds.separator).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.search_layout).background = ContextCompat.getDrawable(this,R.drawable.white_background_top_rounded)
            findViewById<RecyclerView>(ViewIds.search_recycler).setPadding(findViewById<RecyclerView>(ViewIds.search_recycler).paddingLeft, findViewById<RecyclerView>(ViewIds.search_recycler).paddingTop, findViewById<RecyclerView>(ViewIds.search_recycler).paddingRight,DimensionUtils.dpToPx(this,2))
          }
          searchAdapter.setItems(t)
          // Keeps the best match in view after each new result list.
          findViewById<RecyclerView>(ViewIds.search_recycler).scrollToPosition(0)
          })

    findViewById<EditText>(ViewIds.edit_text).addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        // Accents are stripped before the query enters the stream, so the search pipeline only
        // ever sees plain text.
        searchQuerySubject.onNext(MessagingText.stripAccents(s.toString()))
      }
    })
  }

  override fun onStart() {
    super.onStart()
    analyticsEvents.publish(NewScreenEvent.create(getString(R.string.screen_friends)))
  }

  override fun onPause() {
    super.onPause()
    // Cancels pending invites from inviteContact and inviteContactByEmail, including one waiting
    // in its 500 ms delay.
    referralSubscriptions.clear()
  }

  override fun onDestroy() {
    super.onDestroy()
    subscriptions.clear()
  }

  override fun onBackPressed()  {
    // Back closes an open search overlay first; only a second press leaves the screen.
    if (findViewById<LinearLayout>(ViewIds.search_container).visibility == View.VISIBLE) {
      animateSearch(false,null,null)
    } else {
      super.onBackPressed()
    }
  }

  override fun finish() {
    super.finish()
    // Placed after super.finish so the exit animation applies to every way of closing, including
    // the toolbar's close icon.
    overridePendingTransition(0, R.anim.slide_down_fade_out)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // 999 is the voice search request; setting the text feeds the recognised phrase through the
    // text watcher into the search.
    if (data != null && requestCode == 999 && resultCode == Activity.RESULT_OK) {
      val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
      findViewById<EditText>(ViewIds.edit_text).setText(result[0])
    }

    // Every result, whatever its request code, is also forwarded to the find view's callback
    // manager.
    friendsFindView.callbackManager.onActivityResult(requestCode, resultCode, data)

    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Opening reveals the search container from the middle of its right edge, then the result list
   * from its top centre. Closing reverses that and, once both views are hidden, opens the profile
   * or invites the contact. Before Lollipop it only switches visibility, without animations.
   */
  private fun animateSearch(open: Boolean, contact: InviteContactsAdapter.ContactItem.DeviceContact? = null, profile: Profile? = null) {
    if (open) {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        // get the center for the clipping circle
        val cx = findViewById<LinearLayout>(ViewIds.search_container).width
        // For a 1080 x 168 container this gives centre (1080, 84) and a final radius of about
        // 1083, just enough to cover the far corner.
        val cy = findViewById<LinearLayout>(ViewIds.search_container).height / 2

        // get the final radius for the clipping circle
        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

        // create the animator for this view (the start radius is zero)
        val anim =
          ViewAnimationUtils.createCircularReveal(findViewById<LinearLayout>(ViewIds.search_container), cx, cy, 0f, finalRadius)
        anim.duration = 250

        // The toolbar is hidden as the overlay appears in its place.
        findViewById<Toolbar>(ViewIds.toolbar).visibility = View.INVISIBLE
        // make the view visible and start the animation
        findViewById<LinearLayout>(ViewIds.search_container).visibility = View.VISIBLE
        findViewById<FrameLayout>(ViewIds.dimmed).visibility = View.VISIBLE

        anim.addListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            // get the center for the clipping circle
            val cx = findViewById<RecyclerView>(ViewIds.search_recycler).width / 2
            // With the centre on the top edge the radius is just half the width, e.g. 540 for a
            // 1080-wide list.
            val cy = 0

            // get the final radius for the clipping circle
            val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

            // create the animator for this view (the start radius is zero)
            val anim =
              ViewAnimationUtils.createCircularReveal(findViewById<RecyclerView>(ViewIds.search_recycler), cx, cy, 0f, finalRadius)
            anim.duration = 125

            // make the view visible and start the animation
            findViewById<RecyclerView>(ViewIds.search_recycler).visibility = View.VISIBLE
            anim.start()

            // The keyboard appears only after both reveals have started, so it does not resize the
            // layout mid-animation.
            showKeyboard(findViewById<EditText>(ViewIds.edit_text))
          }
        })

        // start the animation
        anim.start()
      } else {
        findViewById<Toolbar>(ViewIds.toolbar).visibility = View.INVISIBLE
        findViewById<LinearLayout>(ViewIds.search_container).visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.search_recycler).visibility = View.VISIBLE
        showKeyboard(findViewById<EditText>(ViewIds.edit_text))
        findViewById<FrameLayout>(ViewIds.dimmed).visibility = View.VISIBLE
      }
    } else {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        // get the center for the clipping circle
        val cx = findViewById<RecyclerView>(ViewIds.search_recycler).width / 2
        // Mirrors the opening: the list shrinks first (125 ms), then the container (250 ms).
        val cy = 0

        // get the initial radius for the clipping circle
        val initialRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

        // create the animation (the final radius is zero)
        val anim =
          ViewAnimationUtils.createCircularReveal(findViewById<RecyclerView>(ViewIds.search_recycler), cx, cy, initialRadius, 0f)

        // make the view invisible when the animation is done
        anim.duration = 125

        anim.addListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            // The list must be hidden here or it would reappear at full size once the clip
            // animation ends.
            findViewById<RecyclerView>(ViewIds.search_recycler).visibility = View.INVISIBLE

            // get the center for the clipping circle
            val cx = findViewById<LinearLayout>(ViewIds.search_container).width
            val cy = findViewById<LinearLayout>(ViewIds.search_container).height / 2

            // get the initial radius for the clipping circle
            val initialRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

            // create the animation (the final radius is zero)
            val anim =
              ViewAnimationUtils.createCircularReveal(findViewById<LinearLayout>(ViewIds.search_container), cx, cy, initialRadius, 0f)

            // make the view invisible when the animation is done
            anim.duration = 250
            // Hidden when the second stage starts, while the container is still shrinking.
            hideKeyboard()
            anim.addListener(object : AnimatorListenerAdapter() {
              override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                findViewById<LinearLayout>(ViewIds.search_container).visibility = View.INVISIBLE
                findViewById<Toolbar>(ViewIds.toolbar).visibility = View.VISIBLE
                findViewById<FrameLayout>(ViewIds.dimmed).visibility = View.GONE

                if (profile != null) {
                  // Waits 300 ms after the overlay closes before opening the detail screen; the
                  // timer is in subscriptions, so it is only cancelled on destroy.
                  subscriptions.add(Observable.timer(300L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                      val intent = Intent(this@Friends2Activity, FriendDetailActivity::class.java)
                        .putExtra("com.velrivex.android.Profile", profile)
                      startActivity(intent)
                    })
                }

                // Exactly one number and no email sends an SMS; exactly one email and no number
                // sends an email; two or more values in total (e.g. one number plus one email)
                // show a sheet to choose from.
                if (contact != null) {
                  // show a dialog for which contact method to invite
                  if (contact.numbers.size == 1 && contact.emails.size == 0) {
                    inviteContact(contact)
                  } else if (contact.numbers.size == 0 && contact.emails.size == 1) {
                    inviteContactByEmail(contact.id, contact.emails[0])
                  } else if (contact.numbers.size + contact.emails.size >= 2) {
                    val bottomSheetItems = mutableListOf<BottomSheetItem>()

                    // Numbers are listed before emails; the click handler tells them apart by the
                    // item text.
                    for (number in contact.numbers) {
                      bottomSheetItems.add(BottomSheetItem(R.drawable.phone_avatar, number))
                    }

                    for (email in contact.emails) {
                      bottomSheetItems.add(BottomSheetItem(R.drawable.email_avatar, email))
                    }

                    BottomSheet.create(this@Friends2Activity, contact.name, bottomSheetItems, object : ItemAdapter.OnItemClickListener {
                      override fun onItemClick(item: BottomSheetItem) {
                        val field = item.text
                        when {
                          // A text found among the numbers is treated as a number before the email
                          // pattern is tried.
                          field in contact.numbers -> inviteContact(contact, field)
                          Patterns.EMAIL_ADDRESS.matcher(field).matches() -> inviteContactByEmail(contact.id, field)
                          else -> throw IllegalStateException("Unknown fields type: " + field)
                        }
                      }
                    }).show()
                  } else {
                    // Reached only when the contact has neither a number nor an email.
                    throw IllegalStateException("Can't invite without a number or an email")
                  }
                }
              }
            })

            // start the animation
            anim.start()
          }
        })

        // start the animation
        anim.start()
      } else {
        hideKeyboard()
        findViewById<LinearLayout>(ViewIds.search_container).visibility = View.INVISIBLE
        findViewById<RecyclerView>(ViewIds.search_recycler).visibility = View.INVISIBLE
        findViewById<Toolbar>(ViewIds.toolbar).visibility = View.VISIBLE
        findViewById<FrameLayout>(ViewIds.dimmed).visibility = View.GONE
      }
      // Runs immediately, not after the animation, so the results reset to the empty-query state
      // while the overlay closes.
      findViewById<EditText>(ViewIds.edit_text).setText("")
    }
  }

  fun inviteContact(contact: InviteContactsAdapter.ContactItem.DeviceContact) {
    // Requires at least one number; the first one is used.
    inviteContact(contact, contact.numbers[0])
  }

  private fun inviteContact(contact: InviteContactsAdapter.ContactItem.DeviceContact, number: String) {
    // take(1) makes each call send at most one invite even though the cached program can replay.
    // Values whose second element is null are skipped, so no invite goes out until one arrives
    // with it set.
    referralSubscriptions.add(referralIncentiveProgramObservable
      .map(SmsAndAmountMapper)
      .filter { it.second != null }
      .take(1)
      .doOnNext { pair ->
        findViewById<ViewPager>(ViewIds.pager).currentItem = 1
        friendsInviteView.setContactSelected(contact.id, true)
        friendsInviteView.scrollToContact(contact.id)
      }
      .delay(500L, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { pair ->
        analyticsEvents.publish(SentInviteEvent.create(pair.second))
        ShareUtils.shareSms(this@Friends2Activity, number, pair.first!!)
      })
  }

  /**
   * The contact is marked selected before the request and unmarked if it fails; the empty error
   * handler keeps the failure from going further.
   */
  fun inviteContactByEmail(id: String, email: String) {
    findViewById<ViewPager>(ViewIds.pager).currentItem = 1
    friendsInviteView.setContactSelected(id, true)
    friendsInviteView.scrollToContact(id)
    referralSubscriptions.add(referralManager.sendReferralEmail(email)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError {
        friendsInviteView.setContactSelected(id, false)
      }
      .subscribe({ }, { }))
  }

  /**
   * Turns contact data rows into one Contact per contact id and pushes them to the invite view. A
   * LinkedHashMap keeps the first-seen order, which follows the loader's display-name sort. A null
   * cursor pushes an empty list, clearing the contacts.
   */
  fun loadContacts(cursor: Cursor?) {
    val customer = customerManager.customer
    val contacts = LinkedHashMap<String, ContactPickerAdapter.Contact>()
    cursor?.let {
      while (it.moveToNext()) {
        val contactId = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
        // Rows without a contact id cannot be grouped and are skipped.
        if (contactId == null) {
          continue
        }
        val name = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
        val number = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
        val email = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

        if (number == null && email == null) {
          continue
        }

        val avatarUrl = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))
        // Later rows of the same contact reuse the stored object, so its values accumulate across
        // rows.
        val contact = contacts.getOrElse(contactId, {ContactPickerAdapter.Contact(contactId, name, avatarUrl, false)})
        contact.addValue(number)
        contact.addValue(email)
        // A row that left the contact with no number and no email does not store it.
        if (contact.emails.isEmpty() && contact.phoneNumbers.isEmpty()) {
          continue
        } else if (contact.emails.isNotEmpty() && customer != null) {
          // Don't display the customers own email address in the contact list
          if (customer.primaryEmail() == contact.emails[0]) {
            continue
          }
        }
        contacts.put(contactId, contact)
      }
    }
    // A fresh list copy is emitted so the subject's subscribers never see the map's live
    // collection.
    friendsInviteView.contactsSubject.onNext(ArrayList(contacts.values))
  }

  /**
   * Serves three fixed pages backed by the activity's lazy views, so a page that is destroyed and
   * instantiated again reuses the same view instance.
   */
  inner class FriendsPagerAdapter(private val context: Context) : PagerAdapter() {

    override fun getCount() = 3

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      // instantiateItem returns the page view itself as the key, so identity with the view decides
      // the match.
      return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val view: FrameLayout = when (position) {
        0 -> friendsFindView
        1 -> friendsInviteView
        2 -> friendsShareView
        else -> throw IllegalStateException("Unknown position: $position")
      }
      container.addView(view)
      return view
    }

    override fun getPageTitle(position: Int): CharSequence {
      var title: String
      title = when (position) {
        0 -> context.getString(R.string.friends_find_tab_title)
        1 -> context.getString(R.string.friends_find_tab_invite)
        2 -> context.getString(R.string.friends_find_tab_share)
        else -> throw IllegalStateException("Unknown position: $position")
      }
      // Titles are upper-cased using the device's default locale.
      return title.toUpperCase(Locale.getDefault())
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      if (`object` is View) {
        // The view is only detached; the lazy property keeps the instance for when the page comes
        // back.
        container.removeView(`object`)
      }
    }
  }

  /**
   * Without contacts permission no loader is created and no contacts are loaded.
   */
  override fun onCreateLoader(id: Int, bundle: Bundle?): Loader<Cursor>? {
    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
      return null // We don't have contact permissions, skip loading contacts
    }
    // Loader reloads automatically, on background thread
    return CursorLoader(this, ContactsContract.Data.CONTENT_URI, ContactPickerAdapter.PROJECTION,
      "display_name IS NOT NULL AND (display_name != data1 OR display_name != data1) AND (mimetype=? OR mimetype=?)",
      arrayOf(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
      "display_name ASC")
  }

  override fun onLoadFinished(loader: Loader<Cursor>?, data: Cursor?) {
    // Called with a fresh cursor each time the contacts data changes.
    loadContacts(data)
  }

  override fun onLoaderReset(loader: Loader<Cursor>?) {
    // The old cursor is going away, so the contact list is cleared rather than kept pointing at
    // it.
    loadContacts(null)
  }

  @TargetApi(23)
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    if (contactsPermissionRequestCode == requestCode) {
      // An empty result array, as when the request is interrupted, counts as a denial.
      val granted = grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
      if (granted) {
        contactManager.scheduleOneOffUpload()
        analyticsEvents.publish(ContactPermissionGrantedEvent.create(this@Friends2Activity))
        // Starts contact loading now that permission exists; the loader created in onCreate
        // produced nothing without it.
        supportLoaderManager.initLoader(1, null, this@Friends2Activity)
      } else {
        analyticsEvents.publish(ContactPermissionRejectedEvent.create())
        // If no rationale would be shown any more, the user chose not to be asked again, so that
        // choice is stored.
        if (!permissions.isEmpty() && !shouldShowRequestPermissionRationale(permissions[0])) {
          deviceSettings.setDontAskContactPermission()
        }
      }
      // The search item follows the answer: shown when granted, hidden when denied.
      searchItem.isVisible = granted
    }
  }

  /**
   * For retryWhen: each error from the source maps to a timer, and the timer's emission
   * resubscribes after delaySeconds. There is no attempt count, so retries continue as long as
   * errors keep coming.
   */
  class RetryWithDelay(val delaySeconds: Int) : Func1<Observable<out Throwable>, Observable<Any>> {
    override fun call(attempts: Observable<out Throwable>): Observable<Any> {
      return attempts.flatMap {
        Observable.timer(delaySeconds.toLong(), TimeUnit.SECONDS)
      }
    }
  }

  companion object {

    /**
     * Compared against the request code in onRequestPermissionsResult; only a result with this
     * code is handled there.
     */
    private var contactsPermissionRequestCode = 123
  }

}

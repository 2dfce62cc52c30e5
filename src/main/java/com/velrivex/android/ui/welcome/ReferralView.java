/*
 * Custom layout that shows who referred the user: it inflates and binds its own children in the
 * constructor, then setClaimReferralResponse fills them from one response. The response drives an
 * avatar image load, a headline with the referrer's name set in a bold font, and a byline. It also
 * sets up an optional details link that opens its URL through an ACTION_VIEW intent.
 */
package com.velrivex.android.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.ClaimReferralResponse;
import com.velrivex.android.glide.transform.CircleBorderTransformation;
import com.velrivex.android.glide.transform.CircleCropTransformation;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * These fields are filled by ButterKnife.bind in the constructor and are null until then.
 */
public class ReferralView extends FrameLayout {

    @BindView(R.id.register_view_referrer_view_group)
    ViewGroup referringCustomerViewGroup;
    @BindView(R.id.register_view_referrer_iamge)
    ImageView referringCustomerImageView;
    @BindView(R.id.register_view_referring_customer_headline)
    TextView referringCustomerHeadline;
    @BindView(R.id.register_view_referrer_byline)
    TextView referringCustomerByline;
    @BindView(R.id.register_view_referrer_details)
    TextView referringCustomerDetails;

    public ReferralView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come before bind, because bind looks up these ids among the children just
        // added to this layout.
        inflate(context, R.layout.referral_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Needs a response whose referringCustomer is non-null, since its avatar and display name are
     * read directly. Calling it again overwrites the texts and starts a new image load.
     */
    public void setClaimReferralResponse(final ClaimReferralResponse claimReferralResponse) {
        final Context context = getContext();
        // Transforms apply in order: center crop to fill, cut to a circle, then draw a white ring.
        // The same scrim drawable shows while loading and when the load fails.
        Glide.with(context)
                .load(claimReferralResponse.referringCustomer.avatar())
                .placeholder(R.drawable.story_two_scrim_scrim)
                .error(R.drawable.story_two_scrim_scrim)
                .transform(new CenterCrop(context),
                        new CircleCropTransformation(context, false),
                        new CircleBorderTransformation(context, getResources(), R.color.white))
                .into(referringCustomerImageView);

        // set the title to have the name stand out
        String title = claimReferralResponse.title;
        SpannableString titleSpannableString = new SpannableString(title);
        applyBoldSpan(context.getAssets(), titleSpannableString, claimReferralResponse.referringCustomer.displayName());
        referringCustomerHeadline.setText(titleSpannableString);

        referringCustomerByline.setText(claimReferralResponse.description);

        // INVISIBLE keeps the details view's space in the layout, so the surrounding views don't
        // shift when there is no link.
        if (claimReferralResponse.detailsUrl == null) {
            referringCustomerDetails.setVisibility(View.INVISIBLE);
        } else {
            referringCustomerDetails.setVisibility(View.VISIBLE);

            // make hyperlink clickable
            SpannableString spannableString = new SpannableString(referringCustomerDetails.getText());

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override public void onClick(View view) {
                    // The URL is parsed on each tap, from the response captured by this callback.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(claimReferralResponse.detailsUrl));
                    getContext().startActivity(intent);
                }

                // Keeps the default link colouring but removes the underline.
                @Override public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
            referringCustomerDetails.setMovementMethod(LinkMovementMethod.getInstance());
            referringCustomerDetails.setText(spannableString, TextView.BufferType.SPANNABLE);
            referringCustomerDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the bold font on the first occurrence of toBold only; if toBold is null or not found,
     * the text stays unchanged. For example, in "Hi XY!" with toBold "XY", start is 3 and end is
     * 5, covering exactly those two characters.
     */
    void applyBoldSpan(final AssetManager assetManager, final SpannableString spannableString, final String toBold) {
        if (toBold != null) {
            int start = spannableString.toString().indexOf(toBold);
            if (start != -1) {
                int end = start + toBold.length();
                if (end <= spannableString.length()) {
                    // The typeface is loaded from the named font file in the assets, through the
                    // AssetManager passed in.
                    final CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(
                            assetManager,
                            "proxima_nova_bold.otf"));
                    spannableString.setSpan(
                            span,
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

}
